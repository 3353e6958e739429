/*
 * Rebuilds a PasswordButton from a Parcel, passing its first string to the constructor and then
 * reading the remaining strings and ints in order; it also supplies typed arrays.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class PasswordButtonCreator
        implements
            Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // This value is consumed before any setter runs, so the writer must put it first.
        PasswordButton init = new PasswordButton(source.readString());
        init.setText(source.readString());
        init.setColor(source.readString());
        init.setSize(source.readInt());
        init.setPictureNormal(source.readString());
        init.setPicturePress(source.readString());
        init.setShadowSize(source.readInt());
        init.setShadowColor(source.readString());
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PasswordButton[size];
    }
}
