/*
 * Holds the voice-unlock skin: a support flag, a prompt text, one voice button, a photo path and a
 * photo outline, all non-null by default. writeToParcel flattens them as flag, prompt, button,
 * photo and outline, and VoiceSkinCreator must read them in that order.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceSkin extends AssemblyPart implements Parcelable {
    private boolean mSupport = false;
    private PromptText mPromptText = new PromptText();
    /**
     * The only button of this skin; VoiceSkinHelper.onAssemblyLoaded swaps in a new one when its
     * normal picture is empty.
     */
    private VoiceButton mButtons = new VoiceButton();// 按键
    private PartOutLine mPhotoOutLine = new PartOutLine();
    private String mPhoto = "";

    public static final Parcelable.Creator CREATOR = new VoiceSkinCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    public VoiceButton getButton() {
        return mButtons;
    }

    public String getPhoto() {
        return mPhoto;
    }

    public PartOutLine getPhotoOutLine() {
        return mPhotoOutLine;
    }

    public PromptText getPromptText() {
        return mPromptText;
    }

    public boolean isSupport() {
        return mSupport;
    }

    public void setButton(VoiceButton button) {
        mButtons = button;
    }

    public void setPhoto(String path) {
        mPhoto = path;

    }

    public void setPhotoOutLine(PartOutLine photoOutLine) {
        mPhotoOutLine = photoOutLine;
    }

    public void setPromptText(PromptText promptText) {
        mPromptText = promptText;
    }

    public void setSupport(boolean support) {
        mSupport = support;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Written as the string "true" or "false", not as a boolean.
        parcel.writeString(String.valueOf(isSupport()));
        parcel.writeParcelable(getPromptText(), 2);
        // The button nests its own pictures and frame list through VoiceButton.writeToParcel.
        parcel.writeParcelable(getButton(), 3);
        parcel.writeString(getPhoto());
        parcel.writeParcelable(getPhotoOutLine(), 1);
    }

}
