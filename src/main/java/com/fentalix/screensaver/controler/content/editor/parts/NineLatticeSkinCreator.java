/*
 * Rebuilds a NineLatticeSkin from a Parcel: a support flag, then an outline, a prompt text, a
 * button list and a connection line, read in that fixed order into a new instance.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class NineLatticeSkinCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        NineLatticeSkin init = new NineLatticeSkin();
        // The flag travels as a string; only exactly "true" turns support on, so null or any other
        // text yields false.
        if ("true".equals(source.readString())) {
            init.setSupport(true);
        } else {
            init.setSupport(false);
        }
        init.setPartOutLine((PartOutLine) source.readParcelable(PartOutLine.class.getClassLoader()));
        init.setPromptText((PromptText) source.readParcelable(PromptText.class.getClassLoader()));
        // Buttons are read with PasswordButton's class loader so that each nested button
        // parcelable can be resolved.
        init.setButtons(source.readArrayList(PasswordButton.class.getClassLoader()));
        init.setConnectionLine((ConnectionLine) source.readParcelable(ConnectionLine.class.getClassLoader()));
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new NineLatticeSkin[size];
    }
}
