/*
 * Keeps an ad's images on disk and tells a Handler when each one is ready. Each slot (0 icon, 2
 * first image, 3 second image, 105 background) maps to a file named after its URL.
 * resolveImagePath sends the slot number at once if that file exists; otherwise it starts a
 * download, and ImageDownloadListener sends the number on success. getBitmap rebuilds the same
 * path to decode the file, so the two switches must stay in step.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.fentalix.controler.tools.storage.FileCacheStore;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;

import ad.entrance.AdInfo;

import java.io.File;
import java.lang.ref.SoftReference;

public final class EntryImageCache {
	private AdInfo adInfo;
	/**
	 * Receives empty messages whose what is the slot number. It is package-visible for
	 * ImageDownloadListener.
	 */
	Handler handler;

	public EntryImageCache(AdInfo entry, Handler handler) {
		this.adInfo = entry;
		this.handler = handler;
	}

	/**
	 * Builds root/.entrydata/.ad/<id>/<id>. Callers take getParent, so the files live in
	 * root/.entrydata/.ad/<id>/.
	 */
	private static File entryDir(String id, Context context) {
		String filesDir = new FileCacheStore().getRootPath(context);
		String entryDir = new StringBuilder(String.valueOf(filesDir)).append("/.entrydata/.ad/").append(id).toString();
		File dir = new File(new StringBuilder(String.valueOf(entryDir)).append("/").append(id).toString());
		return dir;
	}

	// Sends the slot id to the handler once the image is on disk, downloading it first if needed;
	// returns the encoded source URL of the slot, or null.
	private String resolveImagePath(int what, Context context) {
		// A null icon URL skips every slot, the background included, and the return value is then
		// null.
		if (adInfo == null || adInfo.getIconUrl() == null) {
			return null;
		} else {
			String dir = entryDir(adInfo.getId(), context).getParent();
			String urlEncoded = null;
			String path = null;
			String url = null;
			switch (what) {
			case 0: {
				urlEncoded = Uri.encode(adInfo.getIconUrl());
				// For ad id 7 and an icon URL that encodes to E, the file is
				// root/.entrydata/.ad/7/icon_E. Encoding keeps slashes in the URL out of the file
				// name.
				path = new StringBuilder(String.valueOf(dir)).append("/icon_").append(urlEncoded).toString();
				url = adInfo.getIconUrl();
				break;
			}
			case 2: {
				// Slots 2 and 3 need at least one and two image URLs. With fewer, path stays null,
				// and nothing is sent or downloaded.
				if (adInfo.getImageUrls().size() > 0) {
					urlEncoded = Uri.encode((String) adInfo.getImageUrls().get(0));
					path = new StringBuilder(String.valueOf(dir)).append("/img_1_").append(urlEncoded).toString();
					url = (String) adInfo.getImageUrls().get(0);
				}
				break;
			}
			case 3: {
				if (adInfo.getImageUrls().size() > 1) {
					urlEncoded = Uri.encode((String) adInfo.getImageUrls().get(1));
					path = new StringBuilder(String.valueOf(dir)).append("/img_2_").append(urlEncoded).toString();
					url = (String) adInfo.getImageUrls().get(1);
				}
				break;
			}
			case 105: {
				urlEncoded = Uri.encode(adInfo.getBackgroundUrl());
				path = new StringBuilder(String.valueOf(dir)).append("/img_bg_").append(urlEncoded).toString();
				url = adInfo.getBackgroundUrl();
				break;
			}
			default:
				break;
			}

			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					// When the file is already cached, the handler is told synchronously.
					// Otherwise the listener tells it later, after the download.
					this.handler.sendEmptyMessage(what);
				} else {
					DownloadRequest request = new DownloadRequest();
					// The request id joins the ad id and the slot, so ad 7 slot 3 gives 7_3 and
					// each slot's download is distinct.
					request.id = new StringBuilder(String.valueOf(adInfo.getId())).append("_").append(what).toString();
					request.isImage = true;
					request.savePath = path;
					request.url = url;
					DownloadManager.getInstance(context).download(request, new ImageDownloadListener(this, what));
				}
			}
			return urlEncoded;
		}
	}

	/**
	 * This method does not download anything. Call it after the handler has received the slot
	 * number, or the file may not exist yet.
	 */
	public final Bitmap getBitmap(Context context, int what) {
		String path = null;
		if (adInfo != null) {

			String dir = entryDir(adInfo.getId(), context).getParent();
			switch (what) {
			case 0: {
				path = new StringBuilder(String.valueOf(dir)).append("/icon_").append(Uri.encode(adInfo.getIconUrl())).toString();
				break;
			}
			case 2: {
				if (adInfo.getImageUrls().size() > 0) {
					path = new StringBuilder(String.valueOf(dir)).append("/img_1_").append(Uri.encode((String) adInfo.getImageUrls().get(0)))
							.toString();
				}
				break;
			}
			case 3: {
				if (adInfo.getImageUrls().size() > 1) {
					path = new StringBuilder(String.valueOf(dir)).append("/img_2_").append(Uri.encode((String) adInfo.getImageUrls().get(1)))
							.toString();
				}
				break;
			}
			case 105: {
				path = new StringBuilder(String.valueOf(dir)).append("/img_bg_").append(Uri.encode(adInfo.getBackgroundUrl()))
						.toString();
				break;
			}
			default:
				break;
			}
		}

		return new SoftReference<Bitmap>(BitmapFactory.decodeFile(path)).get();
	}

	/**
	 * Starts the icon and both content images. The background is loaded separately by
	 * preloadBackground.
	 */
	public final void preloadAll(Context context) {
		resolveImagePath(0, context);
		resolveImagePath(2, context);
		resolveImagePath(3, context);
	}

	public final void preloadBackground(Context context) {
		resolveImagePath(105, context);
	}
}
