package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ParseableIntent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 入口: 入口列表xml中的一个&lt;entry&gt;.
 * <p>
 * 网络图片(http)保存在 {@link EntryMatcher#getImageSavePath} 处; file://assets/... 的图片从assets读取,
 * 其他file图片直接读文件.
 * </p>
 */
public class Entry {

	private String id;
	private String text;
	private int status;
	private ParseableIntent intent;
	private Uri image;
	private String httpImage;
	private String parentId;
	/** 已读入的图片 */
	private Bitmap bitmap;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	public void setIntent(ParseableIntent intent) {
		this.intent = intent;
	}

	public Uri getImage() {
		return image;
	}

	public void setImage(Uri image) {
		this.image = image;
	}

	public String getHttpImage() {
		return httpImage;
	}

	public void setHttpImage(String httpImage) {
		this.httpImage = httpImage;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/** 网络图片是否需要下载到本地 */
	boolean isHttpImage() {
		return image != null && "http".equals(image.getScheme());
	}

	/** 网络图片在本地的保存路径 */
	String getImageSavePath(Context context) {
		return EntryMatcher.getImageSavePath(context, parentId, ConvertUtils.toFileName(httpImage));
	}

	/**
	 * 图片是否已在本地
	 */
	public boolean imageIsExist(Context context) {
		return getExistImage(context) != null;
	}

	/**
	 * 取得已在本地的图片, 没有时返回null
	 */
	public synchronized Bitmap getExistImage(Context context) {
		if (bitmap == null && image != null) {
			if (isHttpImage()) {
				bitmap = BitmapFactory.decodeFile(getImageSavePath(context));
			} else if ("assets".equals(image.getHost())) {
				try {
					InputStream in = context.getAssets().open(image.getPath().substring(1));
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				bitmap = BitmapFactory.decodeFile(new File(image.getPath()).getPath());
			}
		}
		return bitmap;
	}

	/**
	 * 取得图片; 还不在本地时开始后台下载(下载完成后发送 {@link EntryManager#imageLoadedAction} 广播)并返回null
	 */
	public Bitmap getRealImage(Context context) {
		Bitmap result = getExistImage(context);
		if (result == null && isHttpImage()) {
			EntryManager.getInstance(context).loadImageAsync(this);
		}
		return result;
	}

	/**
	 * 释放图片
	 */
	public synchronized void release() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
