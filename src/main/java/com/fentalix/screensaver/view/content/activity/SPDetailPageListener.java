/*
 * Once the gallery scroll settles, rebinds the current resource and, at the last item, either
 * loads more or reports the end of the list.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.ScrollSettleListener;

final class SPDetailPageListener implements ScrollSettleListener {
	private SPDetailActivity activity;

	SPDetailPageListener(SPDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public final void onScrollSettled() {
		activity.bindResource(activity.getCurrentResource());
		// Example: 5 resources make the threshold 4. An empty list gives -1, so any position, even
		// -1, qualifies.
		if (activity.gallery.getSelectedItemPosition() >= activity.getResourceList().size() - 1) {
			if (activity.resourceLoadOver == false) {
				activity.loadMoreResources();
			} else if (!activity.actionTriggered) {
				activity.floatingView.show(activity, activity.getString(ResourceUtil.getStringId(activity, "toast_resource_goto_last")), 0);
				activity.actionTriggered = true;
			}
		}
	}
}
