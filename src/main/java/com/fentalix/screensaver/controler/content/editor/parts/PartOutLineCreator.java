/*
 * Rebuilds a PartOutLine from a Parcel by reading a long run of string fields and one string list,
 * in a fixed order, into a new instance, and supplies typed arrays.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 部件外框
 * 
 */
final class PartOutLineCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        PartOutLine init = new PartOutLine();
        // Parcel reads are positional: the writer must emit these fields in exactly this order, or
        // each later value lands in the wrong setter.
        init.setId(source.readString());
        init.setName(source.readString());
        init.setSmallPicture(source.readString());
        init.setResource(source.readString());
        init.setClassId(source.readString());
        init.setType(source.readString());
        init.setUser(source.readString());
        init.setTimes(source.readString());
        init.setSmallPicturePath(source.readString());
        init.setBigPicturePath(source.readString());
        init.setResourcePath(source.readString());
        init.setProgress(source.readString());
        init.setDownloadStatus(source.readString());
        init.setSign(source.readString());
        // readStringList fills the list returned by getSmallPres in place rather than going
        // through a setter, so that getter must return a live, non-null list on a new instance.
        source.readStringList(init.getSmallPres());
        init.setUnInputImage(source.readString());
        init.setInputImage(source.readString());
        init.setPictureNormal(source.readString());
        init.setPicturePress(source.readString());
        init.setPhotoOutlineMask(source.readString());
        init.setShowPictureMask(source.readString());
        init.setPictureOutLineMask(source.readString());
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new PartOutLine[size];
    }
}
