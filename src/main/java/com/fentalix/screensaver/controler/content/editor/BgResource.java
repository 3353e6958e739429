/*
 * Background-image assembly that adds a position, a size and an in-use flag to ScreenAssembly and
 * can be sent through a Parcel. Two instances are equal when their ids match. writeToParcel writes
 * fields in a fixed order that BgResourceCreator reads back in the same order, so the two must
 * change together.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.os.Parcel;
import android.os.Parcelable;

public class BgResource extends ScreenAssembly implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new BgResourceCreator();
    /**
     * In-use flag, false by default; read and written through the BgResourceStatus accessors and
     * parcelled as a string.
     */
    private boolean mCurrentUse = false;
    private int mHeight;
    private int mLocateX;
    private int mLocateY;
    private int mWidth;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Position, size and status are ignored: a BgResource with the same id counts as a duplicate,
     * for example in AssemblyCache's lastIndexOf checks.
     */
    @Override
    public final boolean equals(Object obj)
    {
        boolean result = true;
        if (this != obj)
        {
            if (obj == null)
            {
                result = false;
            }
            else if (!(obj instanceof BgResource))
            {
                result = false;
            }
            else
            {
                BgResource otherResource = (BgResource)obj;
                // This object's id must be non-null, or getId().equals throws
                // NullPointerException; a null id on the other side just gives false.
                if (!getId().equals(otherResource.getId()))
                {
                    result = false;
                }
            }
        }
        return result;
    }
    
    public boolean getBgResourceStatus()
    {
        return this.mCurrentUse;
    }
    
    public int getHeight()
    {
        return this.mHeight;
    }
    
    public int getLocateX()
    {
        return this.mLocateX;
    }
    
    public int getLocateY()
    {
        return this.mLocateY;
    }
    
    public int getWidth()
    {
        return this.mWidth;
    }
    
    public void setBgResourceStatus(boolean status)
    {
        this.mCurrentUse = status;
    }
    
    public void setHeight(int height)
    {
        this.mHeight = height;
    }
    
    public void setLocateX(int positionX)
    {
        this.mLocateX = positionX;
    }
    
    public void setLocateY(int positionY)
    {
        this.mLocateY = positionY;
    }
    
    public void setWidth(int width)
    {
        this.mWidth = width;
    }
    
    /**
     * Order: twelve ScreenAssembly strings, the four ints (x, y, height, width), the status
     * string, then sign and zip size.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getId());
        dest.writeString(getName());
        dest.writeString(getSmallPicture());
        dest.writeString(getResource());
        dest.writeString(getClassId());
        dest.writeString(getType());
        dest.writeString(getUser());
        dest.writeString(getTimes());
        dest.writeString(getSmallPicturePath());
        dest.writeString(getResourcePath());
        dest.writeString(getProgress());
        dest.writeString(getDownloadStatus());
        dest.writeInt(getLocateX());
        dest.writeInt(getLocateY());
        dest.writeInt(getHeight());
        dest.writeInt(getWidth());
        // Written as "true" or "false"; the creator maps every value except "false" to true.
        if (getBgResourceStatus())
        {
            dest.writeString("true");
        }
        else
        {
            dest.writeString("false");
        }
        dest.writeString(getSign());
        dest.writeString(getZipSize());
    }
}
