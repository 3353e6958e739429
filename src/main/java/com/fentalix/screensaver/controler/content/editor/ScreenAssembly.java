package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.BitmapListener;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.controler.tools.download.DownloadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * DIY 编辑器中的一个组件（背景、壁纸、声音、密码皮肤、边框、字体……）。<p>
 * classId 区分组件种类，sign 区分来源（"local" 本地 / "net" 服务端）。
 */
public class ScreenAssembly implements Parcelable {

	public static final Parcelable.Creator CREATOR = new AssemblyCreator();

	private String mId;
	private String mName;
	private String mSmallPicture; // 缩略图地址
	private String mResource; // 资源 zip 地址
	private String mClassId;
	private String mType;
	private String mUser; // "user" 表示用户自己制作的
	private String mTimes;
	private String mSmallPicturePath;
	private String mBigPicturePath;
	private String mResourcePath;
	private String mProgress;
	private String mDownloadStatus = ""; // "" 未下载 / "downloading" / "downloaded"
	private String mSign; // "local" / "net"
	private String mBigPicture; // 大图地址
	private String mDescription;
	private String mResourceName;
	private String mZipSize;
	private List<String> mSmallPres = new ArrayList<String>();
	private List<String> mBigPres = new ArrayList<String>();
	private ArrayList mAssemblyParts = new ArrayList();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 写入顺序即 {@link AssemblyCreator} 的读取顺序
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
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
		dest.writeString(getBigPicture());
		dest.writeString(getDescription());
	}

	/**
	 * 同一 id 即同一组件（AssemblyCache 以 id 查找）
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ScreenAssembly)) {
			return false;
		}
		String id = getId();
		return id == null ? ((ScreenAssembly) obj).getId() == null : id.equals(((ScreenAssembly) obj).getId());
	}

	@Override
	public int hashCode() {
		return getId() == null ? 0 : getId().hashCode();
	}

	/**
	 * 缩略图在本地的存放位置
	 */
	public String getSmallPicturePath(Context context) {
		return ConvertUtils.getSmallPicturePath(this, context);
	}

	/**
	 * 异步取缩略图：本地已有则解码，否则先下载；结果在主线程交给 listener（以 id 为键）
	 */
	public void getAssemblySmallPre(final Context context, BitmapListener listener, int width, int height) {
		Handler handler = new Handler(context.getMainLooper());
		String path = getSmallPicturePath(context);
		if (new File(path).exists()) {
			new Thread(new PictureLoadJob(this, context, width, height, handler, listener)).start();
		} else {
			final DownloadRequest request = new DownloadRequest();
			request.tag = new PictureLoadTask(this, context, width, height, handler, listener);
			request.key = getId() + "smallPre";
			request.url = getSmallPicture();
			request.savePath = path;
			// DownloadHelper 在当前线程下载
			new Thread(new Runnable() {
				@Override
				public void run() {
					DownloadHelper.getInstance(context).download(context, request);
				}
			}).start();
		}
	}

	/**
	 * 下载组件的资源包到 resourcePath；解压由回调方完成
	 */
	public void downloadResource(Context context, ResultCallbackBase callback) {
		DownloadRequest request = new DownloadRequest();
		request.task = new DownloadListener2(this, callback, context, new Handler(context.getMainLooper()));
		request.key = getId() + "resourceFile";
		request.url = getResource();
		request.returnStream = false;
		request.savePath = getResourcePath();
		DownloadManager.getInstance(context).addTask(request, new ResourceDownloadListener(null));
	}

	/**
	 * 读取本地 description.xml 中 assembly 节点的附加属性
	 */
	public void praseLocalDescription(XmlPullParser parser) {
		setDescription(parser.getAttributeValue(parser.getNamespace(), "description"));
	}

	public List<String> getSmallPres() {
		return mSmallPres;
	}

	public void addPre(String pre) {
		mSmallPres.add(pre);
	}

	public void addBigPre(String pre) {
		mBigPres.add(pre);
	}

	public ArrayList getAssemblyParts() {
		return mAssemblyParts;
	}

	public void setAssemblyParts(ArrayList parts) {
		this.mAssemblyParts = parts;
	}

	public void addAssemblyParts(AssemblyPart part) {
		mAssemblyParts.add(part);
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getSmallPicture() {
		return mSmallPicture;
	}

	public void setSmallPicture(String smallPicture) {
		this.mSmallPicture = smallPicture;
	}

	public String getResource() {
		return mResource;
	}

	public void setResource(String resource) {
		this.mResource = resource;
	}

	public String getClassId() {
		return mClassId;
	}

	public void setClassId(String classId) {
		this.mClassId = classId;
	}

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		this.mType = type;
	}

	public String getUser() {
		return mUser;
	}

	public void setUser(String user) {
		this.mUser = user;
	}

	public String getTimes() {
		return mTimes;
	}

	public void setTimes(String times) {
		this.mTimes = times;
	}

	public String getSmallPicturePath() {
		return mSmallPicturePath;
	}

	public void setSmallPicturePath(String smallPicturePath) {
		this.mSmallPicturePath = smallPicturePath;
	}

	public String getBigPicturePath() {
		return mBigPicturePath;
	}

	public void setBigPicturePath(String bigPicturePath) {
		this.mBigPicturePath = bigPicturePath;
	}

	public String getResourcePath() {
		return mResourcePath;
	}

	public void setResourcePath(String resourcePath) {
		this.mResourcePath = resourcePath;
	}

	public String getProgress() {
		return mProgress;
	}

	public void setProgress(String progress) {
		this.mProgress = progress;
	}

	public String getDownloadStatus() {
		return mDownloadStatus;
	}

	public void setDownloadStatus(String downloadStatus) {
		this.mDownloadStatus = downloadStatus;
	}

	public String getSign() {
		return mSign;
	}

	public void setSign(String sign) {
		this.mSign = sign;
	}

	public String getBigPicture() {
		return mBigPicture;
	}

	public void setBigPicture(String bigPicture) {
		this.mBigPicture = bigPicture;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getResourceName() {
		return mResourceName;
	}

	public void setResourceName(String resourceName) {
		this.mResourceName = resourceName;
	}

	public String getZipSize() {
		return mZipSize;
	}

	public void setZipSize(String zipSize) {
		this.mZipSize = zipSize;
	}
}
