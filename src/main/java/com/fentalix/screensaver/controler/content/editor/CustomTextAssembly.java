/*
 * Assembly with class id "7" that starts with one CustomText part and parcels its small-preview
 * list and part list along with the ScreenAssembly strings. Field order must match
 * CustomTextAssemblyCreator.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.parts.CustomText;

public class CustomTextAssembly extends ScreenAssembly implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new CustomTextAssemblyCreator();
    
    /**
     * Every new instance, including those built by the creator, starts with class "7" and one
     * CustomText; the creator then overwrites both from the parcel.
     */
    public CustomTextAssembly()
    {
        this.setClassId("7");
        CustomText customText = new CustomText();
        this.addAssemblyParts(customText);
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.getId());
        dest.writeString(this.getName());
        dest.writeString(this.getSmallPicture());
        dest.writeString(this.getResource());
        dest.writeString(this.getClassId());
        dest.writeString(this.getType());
        dest.writeString(this.getUser());
        dest.writeString(this.getTimes());
        dest.writeString(this.getSmallPicturePath());
        dest.writeString(this.getResourcePath());
        dest.writeString(this.getProgress());
        dest.writeString(this.getDownloadStatus());
        dest.writeString(this.getSign());
        dest.writeStringList(this.getSmallPres());
        dest.writeString(this.getZipSize());
        // writeList writes each part as a Parcel value, so every part must be a type Parcel can
        // write, such as a Parcelable.
        dest.writeList(this.getAssemblyParts());
    }
}
