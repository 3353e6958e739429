/*
 * Holds the metadata and local state of one screen resource: ids, titles, picture addresses,
 * preview and package paths, download status and progress, feature flags and a list of screen
 * assemblies. Loaders fill it through setters, several of which take strings where "0" means
 * false. Download callbacks move mResourceCanUse between undownloaded, downloading and downloaded
 * and update mProgress. Equality rests on the resource id alone. The object can be written to a
 * Parcel for CREATOR to rebuild, and it can start a SmallPictureLoader thread that hands a preview
 * bitmap back through a main-thread Handler.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenFont;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.tools.BitmapListener;

import java.util.ArrayList;

public class CommonResource implements Parcelable, Cloneable
{
    public static enum Source {
        sdcard, network
    }
    /**
     * mLocalSource stores these constants' names as strings; assests is chosen for source 0 and
     * sdcard for source 1.
     */
    public static enum LocalSource
    {
        sdcard, assests
    }
    /**
     * Both constructors set this back to -1, which writeToParcel sends unchanged when no style was
     * chosen.
     */
    private int mBgChangeStyle = -1;
    /**
     * A raw list that addAssembly keeps free of two entries with the same class id; setAssemblys
     * replaces it without that check.
     */
    private ArrayList assemblys;
    private String mBigPicture;
    private String mIntroduction;
    private String mKeyWords;
    private int mLike;
    private String mLocalSource;
    private int mPayPoint;
    private String mResource;
    private String mResourceAuthor;
    private String mResourceBigPrePath;
    private String mResourceCanUse;
    private String mResourceDescription;
    private String mResourceId;
    private String mResourceKey;
    private float mResourceLevel;
    private String mResourceName;
    private String mResourcePath;
    private String mResourceSize;
    private String mResourceSmallPath;
    private String mResourceTitle;
    private String mResourceType;
    private String mSmallPicture;
    private String mResourceUpdatetime;
    /**
     * The field initializer gives both constructors the version "1.0" until setVersion overrides
     * it.
     */
    private String mResourceVersion = "1.0";
    private boolean mSkin;     //是否皮肤
    private boolean mIsSpread; //是否推广
    private boolean mIsHardResource;
    private int mDownloadPoint;
    private int mProgress;
    /**
     * Holds 100 from the constructors until setDownloadTimel stores a real time, as
     * ResourceDownloadCallback does with System.currentTimeMillis() after a download.
     */
    private long mDownloadTime;
    private boolean mIsAD;
    private boolean mIsAssets;
    private boolean mIsCustomScreen;
    private boolean mIsDiyScreen;
    private boolean mInnerWallpaper; //是否有内嵌壁纸
    private boolean mStaticBg; //是否有静态背景图
    private boolean mMovingBg; //是否有动态效果
    private boolean mHeaderChange; //是否支持头像替换

    
    /**
     * ResourceCreator rebuilds instances and must read the fields in exactly the order
     * writeToParcel writes them.
     */
    public static final Parcelable.Creator CREATOR = new ResourceCreator();
    
    /**
     * The resource id stays null here, so equals returns false for every object except this one
     * until setResourceId is called.
     */
    public CommonResource()
    {
        mBgChangeStyle = -1;
        assemblys = new ArrayList();
        mResourceType = null;
        mResourceCanUse = "undownloaded";
        mLocalSource = LocalSource.sdcard.toString();
        mResourceBigPrePath = "";
        mResourceSmallPath = "";
        mResourcePath = "";
        mIsAssets = false;
        mProgress = 0;
        mIntroduction = "";
        mInnerWallpaper = false;
        mStaticBg = false;
        mMovingBg = false;
        mHeaderChange = false;
        mKeyWords = "";
        mSkin = false;
        mIsSpread = false;
        mIsHardResource = false;
        mIsCustomScreen = false;
        mIsDiyScreen = false;
        mDownloadTime = 100L;
    }
    
    /**
     * Sets the same defaults as the no-arg constructor plus the id; mLocalSource is assigned
     * twice, both times ending as "sdcard".
     */
    public CommonResource(String resourceId)
    {
        this.mBgChangeStyle = -1;
        this.mResourceType = null;
        this.mResourceCanUse = "undownloaded";
        this.mLocalSource = LocalSource.sdcard.toString();
        this.mResourceBigPrePath = "";
        this.mResourceSmallPath = "";
        this.mResourcePath = "";
        this.mIsAssets = false;
        this.mProgress = 0;
        this.mIntroduction = "";
        this.mInnerWallpaper = false;
        this.mStaticBg = false;
        this.mMovingBg = false;
        this.mHeaderChange = false;
        this.mKeyWords = "";
        this.mSkin = false;
        this.mIsSpread = false;
        this.mIsHardResource = false;
        this.mIsCustomScreen = false;
        this.mIsDiyScreen = false;
        this.mDownloadTime = 100L;
        this.assemblys = new ArrayList();
        this.mLocalSource = "sdcard";
        this.mResourceId = resourceId;
    }
    
    /**
     * Maps the incoming class id to the object stored: for "1" and "2" a fresh BgResource, for "3"
     * a fresh ScreenWallpaper, each carrying only the class id; for "4" and "5" the passed object
     * itself; for "7" a new CustomTextAssembly; and for "13" a new ScreenFont. Any other id adds
     * nothing. A null class id throws NullPointerException.
     */
    public void addAssembly(ScreenAssembly paramScreenAssembly)
    {
        boolean done = true;//添加的元素是否存在于数组中的标志
        Object localObject = null;
        if (paramScreenAssembly.getClassId().equals("1"))
        {
            localObject = new BgResource();
           ((ScreenAssembly)localObject).setClassId("1");
        }
        if (paramScreenAssembly.getClassId().equals("2"))
            {
                localObject = new BgResource();
               ((ScreenAssembly)localObject).setClassId(paramScreenAssembly.getClassId());
            }
        if (paramScreenAssembly.getClassId().equals("3"))
        {
            localObject = new ScreenWallpaper();
           ((ScreenAssembly)localObject).setClassId(paramScreenAssembly.getClassId());
        }
        if (paramScreenAssembly.getClassId().equals("4"))
        {
            localObject = paramScreenAssembly;
            paramScreenAssembly.setClassId("4");
        }
        if (paramScreenAssembly.getClassId().equals("5"))
        {
            localObject = paramScreenAssembly;
            paramScreenAssembly.setClassId("5");
        }
        if (paramScreenAssembly.getClassId().equals("7"))
            localObject = new CustomTextAssembly();
        if (paramScreenAssembly.getClassId().equals("13"))
            localObject = new ScreenFont();   
        if (localObject != null){
            // Every stored element must be a ScreenAssembly for this cast loop to work; done turns
            // false when any stored entry shares the new object's class id, so a second call with
            // class id "3" leaves the list unchanged.
            for(ScreenAssembly tmp : (ArrayList<ScreenAssembly>) assemblys){
                if(tmp.getClassId().equals(((ScreenAssembly)localObject).getClassId()))
                    done = false;
            }
            if(done)
                assemblys.add(localObject);
            done = true;
        }
    }
    /**
     * Object.clone makes a shallow copy, so the copy shares the same assemblys list with this
     * object; because the class is Cloneable, the catch only logs.
     */
    public CommonResource clone()
    {
        CommonResource localCommonResource = null;
        try {
            localCommonResource = (CommonResource) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return localCommonResource;
    }

    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Two resources are equal when this one's id is non-null and equals the other's id; other
     * fields are ignored, so a copy with different paths still matches.
     */
    public final boolean equals(Object paramObject) {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (!(paramObject instanceof CommonResource))
            return false;
        CommonResource localCommonResource = (CommonResource) paramObject;
        if (getResourceId() == null)
            return false;
        if (getResourceId().equals(localCommonResource.getResourceId()))
            return true;
        return false;
    }
    
    public ArrayList getAssemblys() {
        return assemblys;
    }

    public int getBgChangeStyle() {
        return mBgChangeStyle;
    }

    public String getBigPicture() {
        return mBigPicture;
    }

    public int getDownloadPoint() {
        return mDownloadPoint;
    }

    public long getDownloadTime() {
        return mDownloadTime;
    }

    public boolean getHeaderChange() {
        return mHeaderChange;
    }

    public boolean getInnerWallpaper() {
        return mInnerWallpaper;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public boolean getIsAD() {
        return mIsAD;
    }

    public String getKeyWords() {
        return mKeyWords;
    }

    public String getLastOperationTime() {
        return mResourceUpdatetime;
    }

    public int getLike() {
        return mLike;
    }

    public String getLocalResourceSource() {
        return mLocalSource;
    }

    public boolean getMovingBg() {
        return mMovingBg;
    }

    public int getPayPoint() {
        return mPayPoint;
    }

    public int getProgress() {
        return mProgress;
    }

    public String getResource() {
        return mResource;
    }

    public String getResourceAuthor() {
        return mResourceAuthor;
    }

    public String getResourceBigPrePath() {
        return mResourceBigPrePath;
    }

    public String getResourceDescription() {
        return mResourceDescription;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getResourceKey() {
        return mResourceKey;
    }

    public float getResourceLevel() {
        return mResourceLevel;
    }

    public String getResourceName() {
        return mResourceName;
    }

    public String getResourcePath() {
        return mResourcePath;
    }

    public String getResourceSize() {
        return mResourceSize;
    }

    public String getResourceSmallPath() {
        return mResourceSmallPath;
    }

    public String getResourceTitle() {
        return mResourceTitle;
    }

    /**
     * A null type is returned as an empty string, so callers and writeToParcel never get null from
     * this getter.
     */
    public String getResourceType() {
        String str = mResourceType;
        if (mResourceType == null)
            str = "";
        return str;
    }

    /**
     * Returns at once; SmallPictureLoader runs on a new thread with the two ints and a Handler on
     * the main looper, through which the listener can be reached on the UI thread.
     */
    public void getScreenSmallPre(Context context, BitmapListener paramBitmapListener, int paramInt1, int paramInt2){
        Handler handler = new Handler(context.getMainLooper());
        new Thread(new SmallPictureLoader(CommonResource.this, context, paramInt1, paramInt2, handler, paramBitmapListener)).start();
    }

    public String getSmallPicture() {
        // Falls back to the big picture when no small picture was set, so it returns null only
        // when both are null.
        return mSmallPicture == null ? this.mBigPicture : mSmallPicture;
    }

    public boolean getStaticBg() {
        return mStaticBg;
    }

    public String getVersion() {
        return mResourceVersion;
    }

    public boolean isCustomScreen() {
        return mIsCustomScreen;
    }

    public boolean isDiyScreen() {
        return mIsDiyScreen;
    }

    public boolean isHardResource() {
        return mIsHardResource;
    }
    
    public boolean isIsAssets() {
        return mIsAssets;
    }

    /**
     * Returns the status string, such as "undownloaded", "downloading" or "downloaded", rather
     * than a boolean.
     */
    public String isResourceCanUse() {
        return mResourceCanUse;
    }
    
    public boolean isSkin() {
        return mSkin;
    }
    public boolean isSpread() {
        return mIsSpread;
    }
    public void setAssemblys(ArrayList paramArrayList) {
        assemblys = paramArrayList;
    }

    public void setBgChangeStyle(int style) {
        mBgChangeStyle = style;
    }

    public void setBigPicture(String paramString) {
        mBigPicture = paramString;
    }

    public void setDownloadPoint(int ponit) {
        mDownloadPoint = ponit;
    }
    
    public void setDownloadTimel(long time) {
        mDownloadTime = time;
    }

    /**
     * Only "0" clears the flag, while null or any other string sets it; setInnerWallpaper,
     * setMovingBg and setStaticBg follow the same rule.
     */
    public void setHeaderChange(String paramString) {
        if (paramString!=null&&paramString.equals("0")) {
            mHeaderChange = false;
        } else {
            mHeaderChange = true;
        }
    }

    public void setInnerWallpaper(String paramString) {
        
        if (paramString!=null&&paramString.equals("0")) {
            mInnerWallpaper = false;
        } else {
            mInnerWallpaper = true;
        }
    }

    public void setIntroduction(String paramString) {
        mIntroduction = paramString;
    }
    
    public void setIsAD(boolean paramBoolean) {
        mIsAD = paramBoolean;
    }
    
    public void setIsAssets(boolean assets) {
        mIsAssets = assets;
    }

    public void setIsCustomScreen(boolean customScreen) {
        mIsCustomScreen = customScreen;
    }

    public void setIsDiyScreen(boolean diyScreen) {
        mIsDiyScreen = diyScreen;
    }

    /**
     * Unlike setHeaderChange, a null argument throws NullPointerException here; any value other
     * than "0" sets the flag, and setIsSpread and setSkin behave the same way.
     */
    public void setIsHardResource(String paramString) {
        if (paramString.equals("0"))
            mIsHardResource = false;
        else
            mIsHardResource = true;
    }

    public void setIsSpread(String paramString) {
        if (paramString.equals("0"))
            mIsSpread = false;
        else
            mIsSpread = true;
    }

    public void setKeyWords(String paramString) {
        mKeyWords = paramString;
    }

    public void setLastOpertaionTime(String paramString) {
        mResourceUpdatetime = paramString;
    }

    public void setLike(int like) {
        mLike = like;
    }

    /**
     * 0 stores "assests" and 1 stores "sdcard"; any other value throws RuntimeException, so
     * callers must pass only these two.
     */
    public void setLocalResourceSource(int source) {
        if (source == 0)
        {
            mLocalSource = LocalSource.assests.toString();
        }
        else if (source == 1)
        {
            mLocalSource = LocalSource.sdcard.toString();
        }
        else
        {
            throw new RuntimeException("设置本地的资源的来源只能是0或者1");
        }
    }

    public void setMovingBg(String paramString) {
        if (paramString!=null&&paramString.equals("0")) {
            mMovingBg = false;
        } else {
            mMovingBg = true;
        }
    }

    public void setPayPoint(int paypoint) {
            mPayPoint = paypoint;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public void setResource(String paramString) {
        mResource = paramString;
    }

    public void setResourceAuthor(String paramString) {
        mResourceAuthor = paramString;
    }

    public void setResourceBigPrePath(String paramString) {
        mResourceBigPrePath = paramString;
    }

    public void setResourceCanUse(String paramString) {
        mResourceCanUse = paramString;
    }

    public void setResourceDescription(String paramString) {
        mResourceDescription = paramString;
    }

    public void setResourceId(String paramString) {
        mResourceId = paramString;
    }

    public void setResourceKey(String paramString) {
        mResourceKey = paramString;
    }

    public void setResourceLevel(float paramFloat) {
        mResourceLevel = paramFloat;
    }

    public void setResourceName(String paramString) {
        mResourceName = paramString;
    }

    public void setResourcePath(String paramString) {
        mResourcePath = paramString;
    }

    public void setResourceSize(String paramString) {
        mResourceSize = paramString;
    }

    public void setResourceSmallPath(String paramString) {
        mResourceSmallPath = paramString;
    }
    
    public void setResourceTitle(String paramString) {
        mResourceTitle = paramString;
    }

    public void setResourceType(String paramString) {
        mResourceType = paramString;
    }

    public void setSkin(String paramString) { 
        if (paramString.equals("0"))
            mSkin = false;
        else
            mSkin = true;
    }

    public void setSmallPicture(String paramString) {
        mSmallPicture = paramString;
    }

    public void setStaticBg(String paramString) {
        if (paramString!=null&&paramString.equals("0")) {
            mStaticBg = false;
        } else {
            mStaticBg = true;
        }
    }

    public void setVersion(String paramString) {
        mResourceVersion = paramString;
    }
    
    /**
     * The write order below is the wire format read back through CREATOR, so adding or moving a
     * field means changing both sides together. getSmallPicture writes the big picture when no
     * small one is set, and getResourceType writes "" for null. Flags such as skin, spread, AD,
     * keywords, introduction and like count are not written.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(getResourceTitle());
        dest.writeString(getResourceAuthor());
        dest.writeString(getResourceDescription());
        dest.writeString(getResourceKey());
        dest.writeString(getSmallPicture());
        dest.writeString(getBigPicture());
        dest.writeString(getResource());
        dest.writeString(getResourceName());
        dest.writeString(getVersion());
        dest.writeString(getLastOperationTime());
        dest.writeString(getResourceSize());
        dest.writeString(getResourceType());
        dest.writeString(getResourceId());
        dest.writeString(isResourceCanUse());
        dest.writeString(getResourceBigPrePath());
        dest.writeString(getResourceSmallPath());
        dest.writeString(getResourcePath());
        dest.writeInt(getPayPoint());
        dest.writeInt(getBgChangeStyle());
        dest.writeInt(getDownloadPoint());
        dest.writeInt(getProgress());
        dest.writeFloat(getResourceLevel());
        dest.writeLong(mDownloadTime);
        // Booleans travel as the strings "true" or "false" and must be parsed back on reading.
        dest.writeString("" + isIsAssets());
        // writeList writes each assembly as a Parcel value, so every element must be a type Parcel
        // can write, such as a Parcelable.
        dest.writeList(getAssemblys());
        dest.writeString("" + isDiyScreen());
    }
}
