package com.fentalix.controler.tools.download;

import android.net.Uri;

/**
 * 一次下载请求。设置了savePath则保存为文件；returnStream/streamOnly则把数据流交给监听器；
 * usePost时以POST方式提交postQuery。
 */
public class DownloadRequest {
	public String url;
	public String id;
	public String key;
	public String savePath;
	public String postQuery;
	public Uri uri;

	public Object tag;
	public Object callback;
	public Object task;
	public Object listener;

	public boolean silent;
	public boolean refresh;
	public boolean forceRefresh;
	public boolean returnStream;
	public boolean streamOnly;
	public boolean usePost;
	public boolean autoInstall;
	public boolean isImage;
	public boolean background;
	public boolean ensureCover;
	public boolean cache;

	/** 连接和读取超时(毫秒) */
	public long timeout = 30000L;
	public int priority;
}
