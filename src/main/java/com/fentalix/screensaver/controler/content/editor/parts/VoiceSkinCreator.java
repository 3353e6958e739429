package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceSkinCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        VoiceSkin init = new VoiceSkin();
        if ("true".equals(source.readString())) {
            init.setSupport(true);
        } else {
            init.setSupport(false);
        }
        init.setPromptText((PromptText) source.readParcelable(PromptText.class.getClassLoader()));
        init.setButton((VoiceButton) source.readParcelable(VoiceButton.class.getClassLoader()));
        init.setPhoto(source.readString());
        init.setPhotoOutLine((PartOutLine) source.readParcelable(PartOutLine.class.getClassLoader()));
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new VoiceSkin[size];
    }
}
