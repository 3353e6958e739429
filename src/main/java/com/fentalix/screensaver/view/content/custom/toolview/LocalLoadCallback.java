/*
 * Handles the end of a local contour load. If PasswordContourView's contourList has any items, it
 * calls access$3400 on the view; otherwise it shows a long toast built from the
 * toast_load_contour_local_fail string.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class LocalLoadCallback extends ResultCallbackBase {
	
	private PasswordContourView contourView;

	LocalLoadCallback(PasswordContourView passwordContourView) {
		contourView = passwordContourView;
	}
	
	@Override
	public final void onFinish() {
	}
	
	@Override
	public final void onFileReady(String path, String metaString) {
		// A null list is treated the same as an empty one.
		if(contourView.contourList != null && contourView.contourList.size() > 0) {
	        PasswordContourView.access$3400(contourView);
	    } else {
	        Toast.makeText(
	            contourView.getContext(), 
	            contourView.getResources().getString(ResourceUtil.getStringId(contourView.getContext(), "toast_load_contour_local_fail")),
	            Toast.LENGTH_LONG
	         ).show();
	    }
	}
}
