/*
 * Holds the numeric keypad skin: a support flag, an outline, a prompt text and a button list, each
 * non-null by default. It flattens them into a Parcel for PasswordNumberSkinCreator to read back
 * in the same order.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PasswordNumberSkin extends AssemblyPart implements Parcelable {
    private boolean mSupport = false;
    private PartOutLine mPartOutLine = new PartOutLine();
    private PromptText mPromptText = new PromptText();
    /**
     * Raw list of buttons; NumberSkinHelper casts its elements to PasswordButton, so only
     * PasswordButton instances belong here.
     */
    private ArrayList mButtons = new ArrayList();

    public static final Parcelable.Creator CREATOR = new PasswordNumberSkinCreator();

    public void addButtons(PasswordButton button) {
        mButtons.add(button);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the live list, not a copy, so onAssemblyLoaded can add buttons to it directly.
     */
    public ArrayList getButtons() {
        return mButtons;
    }

    public PartOutLine getPartOutLine() {
        return mPartOutLine;
    }

    public PromptText getPromptText() {
        return mPromptText;
    }

    public boolean isSupport() {
        return mSupport;
    }

    public void setButtons(ArrayList btns) {
        mButtons = btns;
    }

    public void setPartOutLine(PartOutLine outLine) {
        mPartOutLine = outLine;
    }

    public void setPromptText(PromptText promptText) {
        mPromptText = promptText;
    }

    public void setSupport(boolean support) {
        mSupport = support;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The flag is written as the string "true" or "false", which the creator compares against
        // "true".
        parcel.writeString(String.valueOf(isSupport()));
        parcel.writeParcelable(getPartOutLine(), 1);
        parcel.writeParcelable(getPromptText(), 2);
        // writeList stores each button with its class, so the creator reads it back with
        // PasswordButton's class loader.
        parcel.writeList(getButtons());

    }

}
