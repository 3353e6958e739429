/*
 * Extends the outline part with image paths for a nine-lattice outline, each defaulting to an
 * empty string rather than null. The constructor fixes class id "6" and part type "out_line".
 * writeToParcel first writes the inherited ScreenAssembly values and then the seven paths of this
 * class. This part therefore carries the full assembly record when parcelled, unlike the other
 * parts here.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扩充后的作品部件的外边框部分数据 <p>
 * 主要是继承了 ScreenAssembly 中部分内容。
 */
public class PartOutLine extends AssemblyPart implements Parcelable {

	private String mUnInputImage = ""; // 未输入数据时显示在其上的图片//九宫格上前景
	private String mInputImage = ""; // 输入数据时显示在其上的图片
	private String mPictureNormal = ""; // 正常状态的背景图
	private String mPicturePress = ""; // 按压状态的背景图
	private String mShowPictureMask = ""; // 九宫格出现在用户手机屏幕上的遮罩模板
	private String mPictureOutLineMask = ""; // 登陆界面的图片外边框
	private String mPhotoOutlineMask = ""; // 作品缓存图集的图片边框

	public static final Parcelable.Creator CREATOR = new PartOutLineCreator();

	public PartOutLine() {
		setClassId("6");
		setPartType("out_line");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getInputImage() {
		return mInputImage;
	}

	public String getPhotoOutlineMask() {
		return mPhotoOutlineMask;
	}

	public String getPictureNormal() {
		return mPictureNormal;
	}

	public String getPictureOutLineMask() {
		return mPictureOutLineMask;
	}

	public String getPicturePress() {
		return mPicturePress;
	}

	public String getShowPictureMask() {
		return mShowPictureMask;
	}

	public String getUnInputImage() {
		return mUnInputImage;
	}

	public void setInputImage(String InputImage) {
		mInputImage = InputImage;
	}

	public void setPhotoOutlineMask(String photoOutlineMask) {
		this.mPhotoOutlineMask = photoOutlineMask;
	}

	public void setPictureNormal(String pictureNormal) {
		this.mPictureNormal = pictureNormal;
	}

	public void setPictureOutLineMask(String pictureOutLineMask) {
		this.mPictureOutLineMask = pictureOutLineMask;
	}

	public void setPicturePress(String picturePress) {
		this.mPicturePress = picturePress;
	}

	public void setShowPictureMask(String showPictureMask) {
		this.mShowPictureMask = showPictureMask;
	}

	public void setUnInputImage(String unInputImage) {
		this.mUnInputImage = unInputImage;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fourteen inherited strings come first, from id through sign, then the small-picture
		// string list; getId and getSign come from AssemblyPart's overrides.
		dest.writeString(getId());
		dest.writeString(getName());
		dest.writeString(getSmallPicture());
		dest.writeString(getResource());
		dest.writeString(getClassId());
		dest.writeString(getType());
		dest.writeString(getUser());
		dest.writeString(getTimes());
		dest.writeString(getSmallPicturePath());
		dest.writeString(getBigPicturePath());
		dest.writeString(getResourcePath());
		dest.writeString(getProgress());
		dest.writeString(getDownloadStatus());
		dest.writeString(getSign());
		dest.writeStringList(getSmallPres());

		// The paths of this class follow in an order that differs from the field order: the photo
		// outline mask comes before the show-picture mask, and the picture outline mask is last.
		// The reader must follow this order rather than the declarations.
		dest.writeString(getUnInputImage());
		dest.writeString(getInputImage());
		dest.writeString(getPictureNormal());
		dest.writeString(getPicturePress());
		dest.writeString(getPhotoOutlineMask());
		dest.writeString(getShowPictureMask());
		dest.writeString(getPictureOutLineMask());
	}
}
