/*
 * On any file-ready callback, whatever its state, it rebuilds dataManager's secondary frames. If
 * the first frame has a main picture, it merges that frame's bitmaps and shows its normal picture
 * as the outline view's background. It also clears the image view's background.
 */
package com.fentalix.screensaver.view.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class VoiceContentListener extends ResultCallbackBase {
	private VoiceContent content;

	VoiceContentListener(VoiceContent voiceContent) {
		this.content = voiceContent;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onFileReady(String dir, String state) {
		this.content.dataManager.refreshBitmaps();
		// pdata is taken between two refreshBitmaps calls, so after the second call it is no
		// longer in the list but still holds the bitmaps from the first rebuild.
		PartFrame pdata = (PartFrame) this.content.dataManager.getSecondaryItems().get(0);
		this.content.dataManager.refreshBitmaps();
		if (pdata.getMainPicture() != null) {
			this.content.mergeBitmaps(pdata);
			Bitmap bg = pdata.getNormalPicture();
			this.content.outlineView.setBackgroundDrawable(new BitmapDrawable(this.content.getResources(), bg));
			this.content.imageView.setBackgroundDrawable(null);
		}
	}
}
