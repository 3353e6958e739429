/*
 * Holds the prompt shown with a password skin: normal and wrong-password texts, text colour and
 * size, and a shadow, with defaults set in the fields. It tags itself "prompt_text" so the skin
 * helpers know to cast to it. It flattens the id and all six values into a Parcel in the order
 * PromptTextCreator reads them.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提示语
 * 
 */
public class PromptText extends AssemblyPart implements Parcelable {
    // ------私有变量定义开始-------
    private String mNormalText = "请输入密码";// 正确提示文字
    private String mWrongText = "密码错误";// 错误提示文字
    private String mColor = "#ffffff";// 显示文字颜色
    /**
     * The default of 20 is what each helper's getPartType returns for a prompt until it is
     * changed.
     */
    private int mSize = 20;// 显示文字大小
    private int mShadowSize = 0;//阴影大小
    private String mShadowColor = "#000000";//阴影颜色
    // -------私有变量定义结束------

    public static final Parcelable.Creator CREATOR = new PromptTextCreator();

    public PromptText() {
        // Every helper dispatches on this tag; without it, the helpers would return null or 0 for
        // this prompt.
        setPartType("prompt_text");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getColor() {
        return mColor;
    }

    public String getNormalText() {
        return mNormalText;
    }

    public String getShadowColor() {
        return mShadowColor;
    }

    public int getShadowSize() {
        return mShadowSize;
    }

    public int getSize() {
        return mSize;
    }

    public String getWrongText() {
        return mWrongText;
    }

    public void setColor(String mColor) {
        this.mColor = mColor;
    }

    public void setNormalText(String mNormalText) {
        this.mNormalText = mNormalText;
    }

    public void setShadowColor(String mShadowColor) {
        this.mShadowColor = mShadowColor;
    }

    public void setShadowSize(int mShadowSize) {
        this.mShadowSize = mShadowSize;
    }

    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    public void setWrongText(String mWrongText) {
        this.mWrongText = mWrongText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int f) {
        // The id goes first, matching PromptTextCreator, which reads it before the texts.
        parcel.writeString(getId());
        parcel.writeString(getNormalText());
        parcel.writeString(getWrongText());
        parcel.writeString(getColor());
        // Size and shadow size are written as ints between string fields, so the reader must
        // follow the same mix.
        parcel.writeInt(getSize());
        parcel.writeInt(getShadowSize());
        parcel.writeString(getShadowColor());
    }

}
