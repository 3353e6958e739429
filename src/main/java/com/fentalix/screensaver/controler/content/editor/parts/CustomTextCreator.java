/*
 * Rebuilds a CustomText from a Parcel by reading strings and ints in a fixed interleaved order
 * into a new instance, and supplies typed arrays.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomTextCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        CustomText init = new CustomText();
        init.setShowText(source.readString());
        init.setTextColor(source.readString());
        // Width, height and shadow size are read as ints; reading one as a string would shift
        // every later field.
        init.setTextWidth(source.readInt());
        init.setTextHeight(source.readInt());
        init.setShadowSize(source.readInt());
        init.setShadowColor(source.readString());
        init.setId(source.readString());
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CustomText[size];
    }
}
