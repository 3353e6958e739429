/*
 * Reacts to a server contour load according to its meta string: the end-of-data marker, an error,
 * or anything else. Each case leads to different PasswordContourView calls.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class ServerLoadCallback extends ResultCallbackBase {

	private PasswordContourView contourView;

	ServerLoadCallback(PasswordContourView passwordContourView) {
		contourView = passwordContourView;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onFileReady(String path, String metaString) {
		// Runs for every result, including a null meta string, before any branch is taken.
		PasswordContourView.access$3300(contourView, false);
		if (metaString == null) {
			return;
		}
		if ("assembly_resource_nomore".equals(metaString)) {
			PasswordContourView.access$3500(contourView, true);
			PasswordContourView.access$3400(contourView);
			Toast.makeText(contourView.getContext(), 
					contourView.getResources().getString(
							ResourceUtil.getStringId(contourView.getContext(), "toast_load_contour_over")),
							Toast.LENGTH_LONG).show();
		} else if ("download_err".equals(metaString)||"server_err".equals(metaString)) {
			// If a failure arrives with nothing loaded yet, access$3700 and access$3200 are
			// called; if items are already loaded, they stay and a toast is shown.
			if (contourView.contourList.size() == 0) {
				PasswordContourView.access$3700(contourView, false);
				PasswordContourView.access$3200(contourView, contourView.contourList);
			} else {
				// When the view is scrolled to within one item width of the content's end, it is
				// moved back to contentWidth - itemWidth - viewWidth - paddingRight. For example,
				// with content 1000, view 400, item 100 and padding 20, this triggers once scrollX
				// passes 500 and scrolls to 480.
				if (contourView.contourScrollView.getScrollX() + contourView.contourScrollView.getWidth()
						+ contourView.itemWidth > contourView.contourScrollView.getChildAt(0).getWidth()) {
					int x = (contourView.contourScrollView.getChildAt(0).getWidth()
							- contourView.itemWidth - contourView.contourScrollView.getWidth() - contourView.contourScrollView
							.getPaddingRight());

					contourView.contourScrollView.scrollTo(x, 0);
				}
				contourView.toastHelper.show(
						contourView.getContext(),
						contourView.getResources().getString(
								ResourceUtil.getStringId(contourView.getContext(), "toast_load_contour_fail")),
								Toast.LENGTH_LONG);
			}
		} else {
			// Any other non-null meta string leads to access$3400.
			PasswordContourView.access$3400(contourView);
		}
	}
}
