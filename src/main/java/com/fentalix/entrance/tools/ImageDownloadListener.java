/*
 * Relays the outcome of one slot's image download to EntryImageCache's handler. Only an
 * over-callback with result code -3 sends the slot number. Any other result, and the start,
 * refresh and pause callbacks, send nothing.
 */
package com.fentalix.entrance.tools;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ImageDownloadListener implements DownloadListener2 {
	private EntryImageCache owner;
	private final int messageWhat;

	ImageDownloadListener(EntryImageCache owner, int messageWhat) {
		this.owner = owner;
		this.messageWhat = messageWhat;
	}

	@Override
	public final void onDownloadStart(DownloadRequest r) {
		;
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest r, int i) {
		;
	}

	@Override
	public final void onDownloadOver(int i, DownloadRequest r, InputStream in) {
		if (-3 == i) {
			this.owner.handler.sendEmptyMessage(this.messageWhat);
		}
	}

	@Override
	public final void onDownloadPause(DownloadRequest r) {
		;
	}
}
