/*
 * Rebuilds a CustomAssemblyType by reading eight strings in the order writeToParcel writes them:
 * id, text, image URL, image path, class id, time, type, fixed type.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

final class CustomAssemblyTypeCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        CustomAssemblyType customAssemblyType = new CustomAssemblyType();
        customAssemblyType.setId(source.readString());
        customAssemblyType.setText(source.readString());
        customAssemblyType.setImageUrl(source.readString());
        customAssemblyType.setImagePath(source.readString());
        customAssemblyType.setClassId(source.readString());
        customAssemblyType.setTime(source.readString());
        // A parcelled null type replaces the "" default with null.
        customAssemblyType.setType(source.readString());
        customAssemblyType.setFixedType(source.readString());
        return customAssemblyType;
    }
    
    @Override
    public final Object[] newArray(int size)
    {
        return new CustomAssemblyType[size];
    }
}
