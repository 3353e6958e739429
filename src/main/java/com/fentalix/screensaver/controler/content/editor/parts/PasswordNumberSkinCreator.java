/*
 * Reverses PasswordNumberSkin.writeToParcel: it reads the support flag string, outline, prompt
 * text and button list into a new skin in the order they were written, and supplies typed arrays.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class PasswordNumberSkinCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        PasswordNumberSkin init = new PasswordNumberSkin();
        // Any value other than exactly "true", including null, leaves support false.
        if ("true".equals(source.readString())) {
            init.setSupport(true);
        } else {
            init.setSupport(false);
        }
        init.setPartOutLine((PartOutLine) source.readParcelable(PartOutLine.class.getClassLoader()));
        init.setPromptText((PromptText) source.readParcelable(PromptText.class.getClassLoader()));
        init.setButtons(source.readArrayList(PasswordButton.class.getClassLoader()));
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PasswordNumberSkin[size];
    }
}
