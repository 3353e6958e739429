package com.fentalix.controler.tools.download;

/**
 * DownloadCenter.start的下载任务。mIsSimple为true时只返回数据流，否则保存到mPath。
 */
public class DownloadTask {
	public Object mTag;
	public Object mId;
	public String mUrl;
	public boolean mIsSimple;
	public String mPath;
}
