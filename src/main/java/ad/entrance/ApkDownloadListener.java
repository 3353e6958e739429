/*
 * Turns APK download results into the manager's downloadState and into broadcasts. Results for any
 * URL other than the current ad's download URL leave the state unchanged, but failure codes -4 and
 * -5 still broadcast failure for any URL.
 */
package ad.entrance;

import android.content.Intent;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ApkDownloadListener implements DownloadListener2 {
	private AdManager manager;

	ApkDownloadListener(AdManager mgr) {
		manager = mgr;
	}

	@Override
	public final void onDownloadOver(int resultCode, DownloadRequest dr, InputStream in) {
		// With no ad info there is no URL to compare against, so the state resets to -1.
		if (manager.adInfo == null) {
			manager.downloadState = -1;
			return;
		}
		
		// Locks on the info object so that concurrent callbacks for the same ad update the state
		// one at a time.
		synchronized (manager.adInfo) {
			if (resultCode == -3) {
				if (dr.url.equals(manager.adInfo.getDownloadUrl())) {
					manager.downloadState = -3; 
					manager.context.sendBroadcast(new Intent(AdManager.apkFinishAction));
				}
			} else if (resultCode == -5 || resultCode == -4) {
				if (dr.url.equals(manager.adInfo.getDownloadUrl())) {
					manager.downloadState = -2; 
				}
				manager.context.sendBroadcast(new Intent(AdManager.apkFailAction));
			} else if (resultCode == -7) {
				if (dr.url.equals(manager.adInfo.getDownloadUrl())) {
					manager.downloadState = -1; 
				}
			}
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest dr) {

	}

	@Override
	public final void onDownloadRefresh(DownloadRequest dr, int resultCode) {
		if (dr.url.equals(manager.adInfo.getDownloadUrl())) {
			// The progress value becomes the state. For example, a value of 40 is stored and also
			// sent as the "progress" extra.
			manager.downloadState = resultCode; 
			Intent intent = new Intent(AdManager.apkProgressAction);
			intent.putExtra("progress", resultCode);
			manager.context.sendBroadcast(intent);
		}
	}

	@Override
	public final void onDownloadStart(DownloadRequest dr) {
		manager.context.sendBroadcast(new Intent(AdManager.apkStartAction));
	}

}
