/*
 * Handles the result string of a download for SPDetailActivity's gallery. Success refreshes the
 * adapter. A no-more result pins the selection to the last item. A download or server error steps
 * back one item and shows a failure message.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.tool.ResourceUtil;

final class SPDetailDownloadCallback extends ResultCallbackBase {
	private SPDetailActivity activity;

	SPDetailDownloadCallback(SPDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public final void onFinish() {
		// The gallery stays disabled until onFileReady enables it again.
		activity.gallery.setEnabled(false);
	}

	@Override
	public final void onFileReady(String id, String result) {
		activity.gallery.setEnabled(true);
		if ("success".equals(result)) {
			if (activity.gallery.getAdapter() != null) {
				((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
			}
			activity.bindResource(activity.getCurrentResource());
		} else if (!"download_err".equals(result) && !"server_err".equals(result)) {
			if ("screen_resource_nomore".equals(result)) {
				if (activity.gallery.getAdapter() != null) {
					((GalleryAdapter) activity.gallery.getAdapter()).markNoMore();
					activity.gallery.setSelection(((GalleryAdapter) activity.gallery.getAdapter()).getCount() - 1);
					((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
					activity.floatingView.show(activity, activity.getString(ResourceUtil.getStringId(activity, "toast_resource_goto_last")), 0);
				}
				activity.bindResource(activity.getCurrentResource());
			}
		} else if (activity.gallery.getAdapter() != null) {
			// download or server error: step back from the pending last item
			((GalleryAdapter) activity.gallery.getAdapter()).notifyDataSetChanged();
			// Example: with 10 items in the adapter, the selection moves to position 8, one before
			// the last.
			activity.gallery.setSelection(((GalleryAdapter) activity.gallery.getAdapter()).getCount() - 2);
			activity.bindResource(activity.getCurrentResource());
			activity.floatingView.show(activity, activity.getString(ResourceUtil.getStringId(activity, "toast_down_next_fail")), 0);
		}
	}
}
