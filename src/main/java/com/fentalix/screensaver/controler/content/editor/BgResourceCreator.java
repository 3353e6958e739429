/*
 * Rebuilds a BgResource from a Parcel by reading fields in exactly the order
 * BgResource.writeToParcel writes them: twelve strings, four ints, the status string, then sign
 * and zip size. A change in order or count on either side shifts every later field.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

final class BgResourceCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        BgResource bgResource = new BgResource();
        bgResource.setId(source.readString());
        bgResource.setName(source.readString());
        bgResource.setSmallPicture(source.readString());
        bgResource.setResource(source.readString());
        bgResource.setClassId(source.readString());
        bgResource.setType(source.readString());
        bgResource.setUser(source.readString());
        bgResource.setTimes(source.readString());
        bgResource.setSmallPicturePath(source.readString());
        bgResource.setResourcePath(source.readString());
        bgResource.setProgress(source.readString());
        bgResource.setDownloadStatus(source.readString());
        // The ints come back in the order x, y, height, width, matching the write side.
        bgResource.setLocateX(source.readInt());
        bgResource.setLocateY(source.readInt());
        bgResource.setHeight(source.readInt());
        bgResource.setWidth(source.readInt());
        // Any value other than "false", including null, gives true.
        bgResource.setBgResourceStatus(!"false".equals(source.readString()));
        bgResource.setSign(source.readString());
        bgResource.setZipSize(source.readString());
        return bgResource;
    }
    
    @Override
    public final Object[] newArray(int size)
    {
        // Typed array so Parcel can build BgResource arrays.
        return new BgResource[size];
    }
}
