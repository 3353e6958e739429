/*
 * Reverses PromptText.writeToParcel by reading the id, two texts, colour, two ints and shadow
 * colour into a new PromptText, and supplies typed arrays.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class PromptTextCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // The constructor already sets the "prompt_text" tag, so only data fields need restoring.
        PromptText init = new PromptText();
        init.setId(source.readString());
        init.setNormalText(source.readString());
        init.setWrongText(source.readString());
        init.setColor(source.readString());
        init.setSize(source.readInt());
        init.setShadowSize(source.readInt());
        init.setShadowColor(source.readString());
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PromptText[size];
    }
}
