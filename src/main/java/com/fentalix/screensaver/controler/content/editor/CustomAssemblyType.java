/*
 * Parcelable descriptor of a custom assembly category, holding an id, display text, a remote image
 * URL and a local image path, a class id, a time, a type and a fixed type. Two instances are equal
 * when their ids match. getSmallPre decodes a thumbnail from the local path; if that file is
 * missing, it first starts a download to that path, whose result reaches the caller's callback
 * through SmallPreCallback. Parcel order must match CustomAssemblyTypeCreator.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.controler.tools.download.DownloadHelper;

import java.io.File;

public class CustomAssemblyType implements Parcelable 
{
    public static final Parcelable.Creator CREATOR = new CustomAssemblyTypeCreator();
    private String mImagePath;
    private String mImageUrl;
    private String mClassId;
    private String mId;
    private String mText;
    private String mTime;
    /**
     * The type starts as "" while the other fields start null; a parcel carrying null overwrites
     * it.
     */
    private String mType = "";
    private String mFixedType;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Only ids are compared; this object's id must be non-null or the comparison throws.
     */
    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if (this != obj)
        {
            if (obj == null)
            {
                flag = false;
            }
            else if (!(obj instanceof CustomAssemblyType))
            {
                flag = false;
            }
            else
            {
                CustomAssemblyType someType = (CustomAssemblyType)obj;
                if (!getId().equals(someType.getId()))
                {
                    flag = false;
                }
            }
        }
        return flag;
    }
    
    public String getClassId()
    {
        return this.mClassId;
    }
    
    public String getFixedType()
    {
        return this.mFixedType;
    }
    
    public String getId()
    {
        return this.mId;
    }
    
    public String getImagePath()
    {
        return this.mImagePath;
    }
    
    public String getImageUrl()
    {
        return this.mImageUrl;
    }
    
    /**
     * The image path must be non-null, since new File(null) throws. The download is asynchronous,
     * so decoding runs at once, before a missing file can arrive, and its outcome then depends on
     * how decodeSampledBitmap treats an absent file. Note the argument order: height before width.
     */
    public Bitmap getSmallPre(Context context,ResultCallbackBase originalCallback,int height,int width)
    {
        if (!(new File(getImagePath())).exists())
        {
            SmallPreCallback callback = new SmallPreCallback(this,originalCallback);
            DownloadRequest request = new DownloadRequest();
            request.tag = (callback);
            // The key is the id plus "smallPre"; for example, id "12" gives "12smallPre".
            request.key = (String.valueOf(getId()) + "smallPre");
            request.url = (getImageUrl());
            request.cache = true;
            request.savePath = (getImagePath());
            // The request's tag is the SmallPreCallback, through which the finished download
            // reaches originalCallback.
            DownloadHelper.getInstance(context).download(context, request);
        }
        return ConvertUtils.decodeSampledBitmap(getImagePath(), height, width);
    }
    
    public String getText()
    {
        return this.mText;
    }
    
    public String getTime()
    {
        return this.mTime;
    }
    
    public String getType()
    {
        return this.mType;
    }
    
    public void setClassId(String classId)
    {
        this.mClassId = classId;
    }
    
    public void setFixedType(String fixedType)
    {
        this.mFixedType = fixedType;
    }
    
    public void setId(String id)
    {
        this.mId = id;
    }
    
    public void setImagePath(String imagePath)
    {
        this.mImagePath = imagePath;
    }
    
    public void setImageUrl(String imageUrl)
    {
        this.mImageUrl = imageUrl;
    }
    
    public void setText(String text)
    {
        this.mText = text;
    }
    
    public void setTime(String time)
    {
        this.mTime = time;
    }
    
    public void setType(String type)
    {
        this.mType = type;
    }
    
    /**
     * Eight strings in the order id, text, image URL, image path, class id, time, type, fixed
     * type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getId());
        dest.writeString(getText());
        dest.writeString(getImageUrl());
        dest.writeString(getImagePath());
        dest.writeString(getClassId());
        dest.writeString(getTime());
        dest.writeString(getType());
        dest.writeString(getFixedType());
    }
}
