/*
 * Process-wide facade over one EntranceAd. load(adId) fetches the ad info and stores it, and the
 * image and APK methods then work from that info. Results go out as broadcasts whose action
 * strings carry a random suffix chosen once per process, so receivers must register using these
 * fields. The shared state is adInfo, adId and downloadState, and listener classes in this package
 * write to it directly. Until load's callback stores info, resolveResourceUrl and startApkDownload
 * do nothing and isApkDownloaded returns false.
 */
package ad.entrance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Random;

final public class AdManager {
		
	public static String adInfoLoadedAction = "com.fentalix.controler.tools.entry.ads.adinfo_loaded";
	public static String imageLoadedAction = "com.fentalix.controler.tools.entry.ads.image_loaded";
	public static String apkProgressAction = "com.fentalix.controler.tools.entry.ads.apk_progress";
	public static String apkStartAction = "com.fentalix.controler.tools.entry.ads.apk_start";
	public static String apkFinishAction = "com.fentalix.controler.tools.entry.ads.apk_finish";
	public static String apkFailAction = "com.fentalix.controler.tools.entry.ads.apk_fail";
	public static String noNetAction = "com.fentalix.controler.tools.entry.ads.nonet";
	
	static {
		// One random long is appended to all seven actions. For example, the value 42 turns each
		// action into its base name followed by "42"; a negative value adds a minus sign.
		String t = String.valueOf(new Random().nextLong());
		adInfoLoadedAction += t;
		imageLoadedAction += t;
		apkProgressAction += t;
		apkStartAction += t;
		apkFinishAction += t;
		apkFailAction += t;
		noNetAction += t;
	}

	/**
	 * Static initializers run in textual order, so these constants are read after the block above
	 * and already include the suffix. Some aliases share one string: ACTION equals
	 * ACTION_IMAGE_LOADED, and ACTION_NET_ERROR is the APK failure action.
	 */
	public static final String ACTION_AD_READY = adInfoLoadedAction;
	public static final String ACTION_IMAGE_LOADED = imageLoadedAction;
	public static final String ACTION = imageLoadedAction;
	public static final String ACTION_DOWNLOAD_PROGRESS = apkProgressAction;
	public static final String ACTION_DOWNLOAD_READY = apkStartAction;
	public static final String ACTION_INSTALLED = apkFinishAction;
	public static final String ACTION_NET_ERROR = apkFailAction;
	public static final String ACTION_DISCONNECT = noNetAction;

	Context context;
	
	AdInfo adInfo;
	
	/**
	 * Holds -1 after load or after result code -7, -2 after failure codes, and -3 when the APK has
	 * finished. Otherwise it holds the last progress value reported by ApkDownloadListener.
	 */
	int downloadState;

	private EntranceAd entranceAd;

	private String adId;

	private AdManager(Context context) {
		// Keeps the application context so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext();
		this.entranceAd = new EntranceAd(this.context);
	}
	

	private static AdManager instance;

	/**
	 * Creates the instance lazily; the context passed on any later call is ignored.
	 */
	public static AdManager getInstance(Context context) {
		if (instance == null)
			instance = new AdManager(context);

		return instance;
	}

	/**
	 * 读取缓存的广告图片
	 */
	public final Bitmap loadImage(int type, String senderId) {
		// senderId must be the encoded URL that resolveResourceUrl returned for the same type,
		// because cached file names end with that value. Type 2 needs at least one image URL and
		// type 3 needs two; any other case leaves path null.
		String path = null;
		
		if (this.adInfo != null) {
			String folder = entranceAd.getAdInfoFile().getParent();
			switch (type) {
			case 0:
				path = folder + "/icon_" + senderId;
				break;
			case 1:
				path = folder + "/poster_" + senderId;
				break;
			case 2:
				if (this.adInfo.getImageUrls().size() > 0)
					path = folder + "/img_1_" + senderId;
				break;
			case 3:
				if (this.adInfo.getImageUrls().size() > 1)
					path = folder + "/img_2_" + senderId;
				break;
			}
		}
			
		SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(
				BitmapFactory.decodeFile(path));
		return softBitmap.get();
	}

	public final String getAdUrl() {
		
		return null;
	}

	/**
	 * 获取资源（type: 0-icon 1-poster 2-图片1 3-图片2），返回编码后的资源url；
	 * 资源已在sdcard上时发送 imageLoadedAction 广播，否则先下载，下载完毕时发送广播
	 */
	public final String resolveResourceUrl(int type) {
		String path = null;
		String url = null;
		String suffix = null;
		
		if (this.adInfo != null) {
			String folder = entranceAd.getAdInfoFile().getParent();
			
			switch (type) {
			case 0:
				suffix = Uri.encode(adInfo.getIconUrl());
				path = folder + "/icon_" + suffix;
				url = adInfo.getIconUrl();
				break;
			case 1:
				suffix = Uri.encode(adInfo.getPosterUrl());
				path = folder + "/poster_" + suffix;
				url = adInfo.getPosterUrl();
				break;
			case 2:
				if (this.adInfo.getImageUrls().size() > 0) {
					suffix = Uri.encode((String)adInfo.getImageUrls().get(0));
					path = folder + "/img_1_" + suffix;
					url = (String)adInfo.getImageUrls().get(0);
				}
				break;
			case 3:
				if (this.adInfo.getImageUrls().size() > 1) {
					suffix = Uri.encode((String)adInfo.getImageUrls().get(1));
					path = folder + "/img_2_" + suffix;
					url = (String)adInfo.getImageUrls().get(1);
				}
				break;
			}
			
			if (path != null) {
				File f = new File(path);
				
				// If the file is already cached, the broadcast goes out at once with image_type
				// and the ad id. Otherwise a silent download starts, and ImageDownloadListener
				// broadcasts when it completes.
				if (f.exists()) {
					Intent intent = new Intent(AdManager.imageLoadedAction);
					intent.putExtra("image_type", type);
					intent.putExtra("id", this.adId);
					context.sendBroadcast(intent);
				} else {
					DownloadRequest dr = new DownloadRequest();
					// The id has the form "<adId>_<type>"; ImageDownloadListener recovers the ad
					// id from the text before the first underscore.
					dr.id = this.adId + "_" + type;
					dr.silent = true;
					dr.savePath = path;
					dr.url = url;
					
					DownloadManager.getInstance(context).addRequest(
							dr,
							new ImageDownloadListener(this, type));
				}
			}
			
		}
		
		// Returns null when no info is loaded, when the type is unknown, or when the requested
		// image index does not exist.
		return suffix;
	}
	
	/**
	 * 判断网络状态，如不可用，则发送 noNetAction 广播
	 */
	public final void notifyNoNet() {
		if (!ConvertUtils.isNetworkAvailable(context))
			context.sendBroadcast(new Intent(AdManager.noNetAction));
	}
	
	/**
	 * 获取广告资料
	 */
	public final AdInfo getAdInfo() {
		return this.adInfo;
	}
	
	public final boolean isApkDownloaded() {
		return adInfo != null ? ConvertUtils.isApkDownloaded(context, adInfo.getPackageName()) : false;
	}
	
	public final void startApkDownload() {
		if (this.adInfo != null && this.adInfo.getAdId() != null) {
			
			// Without a network the failure action is broadcast and no download starts.
			if (!ConvertUtils.isNetworkAvailable(context))
				context.sendBroadcast(new Intent(apkFailAction));
			else
				entranceAd.startDownload(new ApkDownloadListener(this));
				
		}
	}
	
	/**
	 * 返回下载进度，-3 下载完成，-1、-2 失败
	 */
	public final int getDownloadState() {
		return this.downloadState;
	}
	
	/**
	 * 取消应用下载
	 */
	public final void cancelDownload() {
		entranceAd.cancelDownload();
	}

	/**
	 * 读取广告资料，完成后发送 adInfoLoadedAction 广播；读取失败且无网络时发送 noNetAction 广播
	 */
	public final void load(String adId) {
		this.adId = adId;
		// Resets the APK state before the request, so stale progress from an earlier ad is not
		// shown.
		this.downloadState = -1;
		// The callback runs at once when a cached file is used, or later once the download ends.
		// On null info, adInfo keeps its previous value, and the no-network broadcast goes out
		// only if the network really is unavailable.
		entranceAd.requestAdInfo(adId, new AdInfoCallback() {
			@Override
			public void onResult(AdInfo ai, EntranceAd ad) {
				if (ai != null) {
					adInfo = ai;
					Intent intent = new Intent(AdManager.adInfoLoadedAction);
					intent.putExtra("ad_type", "activity");
					context.sendBroadcast(intent);
				} else {
					notifyNoNet();
				}
			}
		});
	}

	public final String getAdId() {
		return this.adId;
	}

	/**
	 * 图片广播中的 id 即广告id
	 */
	public final String getTitle() {
		return getAdId();
	}

	/**
	 * These are aliases: getProgress and getCurrentIndex return the download state. isInstalled,
	 * next, reset, getImageUrl and getImage forward to the methods above.
	 */
	public final int getProgress() {
		return getDownloadState();
	}

	public final int getCurrentIndex() {
		return getDownloadState();
	}

	public final boolean isInstalled() {
		return isApkDownloaded();
	}

	public final void next() {
		startApkDownload();
	}

	public final void reset() {
		cancelDownload();
	}

	public final String getImageUrl(int type) {
		return resolveResourceUrl(type);
	}

	public final Bitmap getImage(int type, String senderId) {
		return loadImage(type, senderId);
	}
}
