/*
 * Reverses VoiceButton.writeToParcel by reading the id, status, five picture strings and the
 * animation frame list into a new VoiceButton, and supplies typed arrays.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceButtonCreator
        implements
            Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        VoiceButton init = new VoiceButton();
        init.setId(source.readString());
        init.setStatus(source.readString());
        init.setPictureNormal(source.readString());
        init.setPicturePress(source.readString());
        init.setBackGroundPictureNormal(source.readString());
        init.setBackGroundPicturePress(source.readString());
        init.setWaitPicture(source.readString());
        // Frames are read in place into the new button's own list, which starts empty.
        source.readStringList(init.getPressAnim());
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new VoiceButton[size];
    }
}
