/*
 * Describes the voice-unlock button: normal and pressed pictures, matching background pictures, a
 * wait picture, a status string and a list of press animation frames. Both constructors tag it
 * "voice_button", which VoiceSkinHelper uses to pick it out, and the id form builds the default
 * button. writeToParcel emits the id, the status, the five pictures and the frame list in the
 * order VoiceButtonCreator reads them back.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

//麦克风状态 麦克风滑动方向 动画
public class VoiceButton extends AssemblyPart implements Parcelable {
    public static final Parcelable.Creator CREATOR = new VoiceButtonCreator();
    private String mPictureNormal = "";// 按键图片
    private String mPicturePress = "";// 按键点下图片
    /**
     * Unlike the picture fields, this starts as null and is written to the Parcel as null until
     * set.
     */
    private String mStatus; //对应状态
    private String mBackGroundPictureNormal = "";// 按键背景图片
    private String mBackGroundPicturePress = "";// 按键点下背景图片
    private String mWaitPicture = "";
    /**
     * Starts as an empty list so that VoiceButtonCreator can fill it in place with readStringList.
     */
    private ArrayList mPressAnim = new ArrayList();// 单个动画数组

    public VoiceButton() {
        setPartType("voice_button");
    }

    /**
     * VoiceSkinHelper uses this form to build a default button with id "1".
     */
    public VoiceButton(String id) {
        this.setId(id);
        setPartType("voice_button");
    }

    /**
     * Appends to the current list, which may be one passed to setPressAnim.
     */
    public void addPressAnim(String img) {
        this.mPressAnim.add(img);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the mBackGroundPictureNormal
     */
    public String getBackGroundPictureNormal() {
        return mBackGroundPictureNormal;
    }

    /**
     * @return the mBackGroundPicturePress
     */
    public String getBackGroundPicturePress() {
        return mBackGroundPicturePress;
    }

    public String getPictureNormal() {
        // VoiceSkinHelper treats an empty or null value here as a button with no picture and
        // replaces the whole button.
        return mPictureNormal;

    }

    public String getPicturePress() {
        return mPicturePress;

    }

    /**
     * Returns the live list, so VoiceButtonCreator's in-place read lands in this button.
     */
    public ArrayList getPressAnim() {
        return mPressAnim;

    }

    public String getStatus() {
        return this.mStatus;
    }

    public String getWaitPicture() {
        return mWaitPicture;

    }

    /**
     * @param mBackGroundPictureNormal
     *            the mBackGroundPictureNormal to set
     */
    public void setBackGroundPictureNormal(String mBackGroundPictureNormal) {
        this.mBackGroundPictureNormal = mBackGroundPictureNormal;
    }

    /**
     * @param mBackGroundPicturePress
     *            the mBackGroundPicturePress to set
     */
    public void setBackGroundPicturePress(String mBackGroundPicturePress) {
        this.mBackGroundPicturePress = mBackGroundPicturePress;
    }

    public void setPictureNormal(String mPictureNormal) {
        this.mPictureNormal = mPictureNormal;
    }

    public void setPicturePress(String mPicturePress) {
        this.mPicturePress = mPicturePress;
    }

    /**
     * Replaces the list reference; after a null is set, addPressAnim throws.
     */
    public void setPressAnim(ArrayList mPressAnim) {
        this.mPressAnim = mPressAnim;
    }

    public void setStatus(String status) {
        this.mStatus = status;

    }

    public void setWaitPicture(String waitPicture) {
        this.mWaitPicture = waitPicture;
    }

    @Override
    public void writeToParcel(Parcel parcel, int f) {
        parcel.writeString(getId());
        parcel.writeString(getStatus());
        parcel.writeString(getPictureNormal());
        parcel.writeString(getPicturePress());
        parcel.writeString(getBackGroundPictureNormal());
        parcel.writeString(getBackGroundPicturePress());
        parcel.writeString(getWaitPicture());
        // writeStringList records the count and then each string, so the reader restores the
        // frames in their order.
        parcel.writeStringList(getPressAnim());
    }

}
