/*
 * Rebuilds a CustomTextAssembly in writeToParcel order: thirteen strings (ending with sign), the
 * small-preview list, zip size, then the part list. A change in order or count on either side
 * shifts every later field.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;

final class CustomTextAssemblyCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        // The default CustomText part and class "7" from the constructor are replaced below by the
        // parcelled values.
        CustomTextAssembly customTextAssembly = new CustomTextAssembly();
        customTextAssembly.setId(source.readString());
        customTextAssembly.setName(source.readString());
        customTextAssembly.setSmallPicture(source.readString());
        customTextAssembly.setResource(source.readString());
        customTextAssembly.setClassId(source.readString());
        customTextAssembly.setType(source.readString());
        customTextAssembly.setUser(source.readString());
        customTextAssembly.setTimes(source.readString());
        customTextAssembly.setSmallPicturePath(source.readString());
        customTextAssembly.setResourcePath(source.readString());
        customTextAssembly.setProgress(source.readString());
        customTextAssembly.setDownloadStatus(source.readString());
        customTextAssembly.setSign(source.readString());
        // Fills the list returned by getSmallPres in place, so that list must be non-null and
        // mutable.
        source.readStringList(customTextAssembly.getSmallPres());
        customTextAssembly.setZipSize(source.readString());
        // AssemblyPart's class loader is used to recreate the parcelled parts.
        customTextAssembly.setAssemblyParts(source.readArrayList(AssemblyPart.class.getClassLoader()));
        return customTextAssembly;
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new CustomTextAssembly[size];
    }
}
