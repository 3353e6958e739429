/*
 * Per-ad logic keyed by the adId field. It fetches and caches the ad info file, starts and cancels
 * the APK download, checks and deletes the APK, and reports analytics events. The info file sits
 * under the storage dir at .entrydata/.ad/<adId>/<adId>, and the APK sits under the download dir,
 * named from the download URL. This class listens to the download itself, records events, then
 * forwards each callback to the listener given to startDownload. requestAdInfo or setAdId must set
 * adId first; otherwise the file paths end in "null".
 */
package ad.entrance;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.download.MultiFunDownload;
import com.fentalix.controler.tools.download.MultiFunDownloadManager;
import com.fentalix.controler.tools.storage.FileCacheStore;
import com.fentalix.tool.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class EntranceAd implements DownloadListener {
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day; the int product fits before widening
	 * to long.
	 */
	private static long CACHE_VALID_MS = 24 * 60 * 60 * 1000;
	
	private String adId;
	private DownloadListener2 listener;
	private MultiFunDownload currentDownload;
	private boolean autoStart = true;
	
	Context context;
	String moduleName;
	
	public EntranceAd(Context context) {
		this.context = context;
		
		// Looks up the module name by resource name; it is the event category for most reports
		// here.
		moduleName = context.getString(ResourceUtil.getStringId(context, "module_ggtj")); 
	}
	
	/**
	 * Reads info from the cache file, not from the manager's copy, so the file for the current
	 * adId must exist. Without it no download starts, and the previous download, or null, is
	 * returned.
	 */
	public final MultiFunDownload startDownload(DownloadListener2 listener) {
		this.listener = listener;
		AdInfo ai = loadAdInfo();
		
		if (ai != null) {
			currentDownload = MultiFunDownloadManager.getInstance(context).getDownload(ai.getDownloadUrl());
			currentDownload.setAutoStart(autoStart);
			// This object is the download's listener, so it can record events before forwarding
			// them to the given listener.
			currentDownload.setListener(this);
			currentDownload.start();
		}
		
		return currentDownload;
	}
	
	/**
	 * 读取广告的详细资料
	 */
	public final AdInfo loadAdInfo() {
		
		FileCacheStore fcs = new FileCacheStore();
		String folder = fcs.getStorageDir(context) + "/.entrydata/.ad/" + this.adId;
		
		File f = new File(folder + "/" + this.adId);
		
		AdInfo ai = null;
		// Only the first parsed entry is used; a missing file gives null.
		try {
			ai = (AdInfo)ConvertUtils.parseAdInfoList(new FileInputStream(f)).get(0);
		} catch (FileNotFoundException e) {
			// 没有缓存的资料文件
		}
		
		return ai;
	}
	
	public final AdInfo getAdInfo() {
		return loadAdInfo();
	}
	
	public final void setAdId(String adId) {
		
		this.adId = adId;
	}
	
	public final void load(String adId, AdInfoCallback callback) {
		requestAdInfo(adId, callback);
	}
	
	/**
	 * 有缓存的广告资料（含下载地址）时可直接处理
	 */
	public final boolean canHandle() {
		AdInfo ai = loadAdInfo();
		return ai != null && ai.getDownloadUrl() != null;
	}
	
	/**
	 * 处理广告：开始下载应用
	 */
	public final void handle() {
		// With a null listener, only the analytics in this class run.
		startDownload(null);
	}
	
	/**
	 * 广告资料已缓存且安装包已下载
	 */
	public final boolean isAvailable() {
		AdInfo ai = loadAdInfo();
		// The APK path is <downloadDir>/<toFileName(downloadUrl)>.apk; installApk and cleanupApk
		// build the same path.
		return ai != null && new File(new FileCacheStore().getDownloadDir(context) + File.separator + ConvertUtils.toFileName(ai.getDownloadUrl()) + ".apk").exists();
	}
	
	/**
	 * 根据广告的id获得广告资料，包含联网读取(如有网络则另外更新资料文件)
	 */
	public final void requestAdInfo(String adId, AdInfoCallback callback) {
		DataCollector.getInstance(context).recordEvent(moduleName, adId, "getadinfo");
		
		// adId must be stored before the next step, because getAdInfoFile builds the path from it.
		this.adId = adId;
		
		boolean isValid = false;
		File fad = getAdInfoFile();
		if (fad.exists()) {
			
			long lcts = fad.lastModified();
			// The cache is fresh while now is before lastModified plus one day. For example, a
			// file written at T stays fresh until T + 86,400,000 ms.
			isValid = (System.currentTimeMillis() < lcts + CACHE_VALID_MS);
		}
		
		// A stale file is still used when there is no network. With no file at all, a download is
		// tried whatever the network state.
		if (isValid || (fad.exists() && !ConvertUtils.isNetworkAvailable(context))) {
			callback.onResult(this.loadAdInfo(), this);
		} else {
			DownloadRequest request = new DownloadRequest();
			request.silent = true;
			
			request.id = "DaHandle:" + adId;
			// The tag carries the ad id, which AdInfoDownloadListener uses for its events.
			request.tag = adId; 
			request.url = "http://203.0.113.10/EntranceReturn/getAd.xml?id=" + adId;
			// The response is saved straight over the cache file, which refreshes its modified
			// time.
			request.savePath = this.getAdInfoFile().toString();
			
			DownloadManager.getInstance(context).addRequest(
					request,
					new AdInfoDownloadListener(this, callback));
		}
		
	}
	
	/**
	 * 应用安装
	 */
	public final boolean installApk() {
		if (this.adId != null) {
			AdInfo ai = loadAdInfo();
			if (ai != null) {
				String app_path = new FileCacheStore().getDownloadDir(context) + File.separator + ConvertUtils.toFileName(ai.getDownloadUrl()) + ".apk";
				return ConvertUtils.checkApk(context, app_path);
			}
		}
		return false;
	}
	
	/**
	 * 删除安装包
	 */
	public final void cleanupApk() {
		if (this.adId != null) {
			AdInfo ai = loadAdInfo();
			if (ai != null) {
				String app_path = new FileCacheStore().getDownloadDir(context) + File.separator + ConvertUtils.toFileName(ai.getDownloadUrl()) + ".apk";
				// The install report is sent only when checkApk passes and a network is available;
				// the file is deleted in either case.
				if (ConvertUtils.checkApk(context, app_path)) {
					if (ConvertUtils.isNetworkAvailable(context))
						DataCollector.getInstance(context).reportInstall(ai.getAdId(), ai.getPackageName());
				}
				ConvertUtils.deleteApk(context, app_path);
			}
		}
	}
	
	
	protected final File getAdInfoFile() {
		FileCacheStore fcs = new FileCacheStore();
		String folder = fcs.getStorageDir(context) + "/.entrydata/.ad/" + this.adId;
		
		return new File(folder + "/" + this.adId);
	}

	public final void cancelDownload() {
		if (currentDownload != null) {
			currentDownload.cancel();
		}
	}

	@Override
	public final void onDownloadOver(int state, DownloadRequest dr, InputStream in) {
		if (state == -3) {
			DataCollector.getInstance(context).reportEvent(this.moduleName, this.adId, "downover");
			DataCollector.getInstance(context).reportCount("ggtj", this.adId + "_ggxzcg");
		}
		
		if (this.listener != null)
			this.listener.onDownloadOver(state, dr, in);
	}

	@Override
	public final void onDownloadPause(DownloadRequest dr) {
		if (this.listener != null)
			this.listener.onDownloadPause(dr);
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest dr, int state) {
		if (this.listener != null)
			this.listener.onDownloadRefresh(dr, state);
	}

	@Override
	public final void onDownloadStart(DownloadRequest dr) {
		DataCollector.getInstance(context).reportEvent(this.moduleName, this.adId, "downstart");
		DataCollector.getInstance(context).reportCount("ggtj", this.adId + "_ggxz");
		
		if (this.listener != null)
			this.listener.onDownloadStart(dr);
	}
	
	@Override
	public final void onInstall(DownloadRequest dr) {
		DataCollector.getInstance(context).reportEvent(this.moduleName, this.adId, "downinstalled");
		DataCollector.getInstance(context).reportCount("ggtj", this.adId + "_ggaz");
		
		String adP = this.loadAdInfo().getPackageName();
		
		// Stores "package:<name>" mapped to adId so that JustListenAdUninstall can link an
		// uninstall back to this ad.
		context.getSharedPreferences("lf_myad_installation_log", 0).edit().putString("package:" + adP, this.adId).commit();
		
		if (ConvertUtils.isNetworkAvailable(context)) {
			AdInfo ai = loadAdInfo();
			if (ai != null) {
				DataCollector.getInstance(context).reportInstall(ai.getAdId(), ai.getPackageName());
			}
		}
	}

	@Override
	public final void onStartActivity(DownloadRequest dr) {
		// Activation is reported under a different module name resource.
		DataCollector.getInstance(context).reportEvent(context.getString(ResourceUtil.getStringId(context, "module_ggjh")), this.adId, "jh");
	}
	
}
