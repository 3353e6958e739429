/*
 * Plain holder for one image resource: its id, name, type, source URL and path, preview picture
 * and path, progress text, and download state. A new bean starts with progress "0" and
 * UNDOWNLOADED. equals is not overridden, so list lookups such as lastIndexOf compare by object
 * identity.
 */
package com.fentalix.assembly;

/**
 * 组件图片资源文件bean 类
 */
public class MoudleImageResourceBean {



	private String mSrcUrl;
	private String mId;
	private String mSmallPicturePath;
	private String mSrcPath;
	/**
	 * Progress is kept as text, starting at "0".
	 */
	private String mProgress="0";
	private String mType;
	private String mName;
	private String mSmallPicture;
	private DownloadState mDownloadStatus =DownloadState.UNDOWNLOADED;
	
	/**
	 * Three states; MoudleCommonResources resets a bean to UNDOWNLOADED when it is "removed".
	 */
	public static enum DownloadState
	{
		UNDOWNLOADED, DOWNLOADED, DOWNLOADING
	}

	public String getSmallPicture() {
		return mSmallPicture;
	}

	public void setSmallPicture(String smallPicture) {
		mSmallPicture = smallPicture;
	}

	public String getSrcUrl() {
		return mSrcUrl;
	}

	/**
	 * The parameter is named bigPicture but is stored as the source URL returned by getSrcUrl.
	 */
	public void setSrcUrl(String bigPicture) {
		mSrcUrl = bigPicture;
	}

	public DownloadState getDownloadStatus() {
		return mDownloadStatus;
	}

	public void setDownloadStatus(DownloadState downloadStatus) {
		mDownloadStatus = downloadStatus;
	}
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public String getSmallPicturePath() {
		return mSmallPicturePath;
	}

	public void setSmallPicturePath(String smallPicturePath) {
		mSmallPicturePath = smallPicturePath;
	}

	public String getSrcPath() {
		return mSrcPath;
	}

	public void setSrcPath(String srcPath) {
		mSrcPath = srcPath;
	}

	public String getProgress() {
		return mProgress;
	}

	public void setProgress(String progress) {
		mProgress = progress;
	}
	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}
	
}
