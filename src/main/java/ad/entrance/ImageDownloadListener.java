/*
 * Sends the image-loaded broadcast once an image download finishes with code -3. The broadcast
 * carries the image type given at creation and the ad id taken from the request id; other events
 * are ignored.
 */
package ad.entrance;

import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ImageDownloadListener implements DownloadListener2 {
	private AdManager manager;
	private final int imageType;

	ImageDownloadListener(AdManager mgr, int type) {
		manager = mgr;
		imageType = type;
	}

	@Override
	public final void onDownloadOver(int state, DownloadRequest dr, InputStream in) {
		if (-3 == state) {		
			Intent intent = new Intent(AdManager.imageLoadedAction);
			intent.putExtra("image_type", imageType);
			// The request id "ad7_2" gives "ad7". An ad id that itself contains "_" is cut at its
			// first underscore.
			intent.putExtra("id", dr.id.toString().split("_")[0]);
			manager.context.sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest dr) {

	}

	@Override
	public final void onDownloadRefresh(DownloadRequest dr, int i) {

	}

	@Override
	public final void onDownloadStart(DownloadRequest dr) {
	}

}
