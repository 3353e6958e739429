/*
 * Applies UI updates for the detail download screen from posted messages, where arg1 selects which
 * status text, error dialog or toast to show. Nothing happens once isAlive is false, and arg1
 * codes are skipped while pendingResume is set.
 */
package com.fentalix.tool.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

final class DetailDaHandler extends Handler {

	private BaseDetailDaActivity activity;

	DetailDaHandler(BaseDetailDaActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.isAlive) {
			// The what value 105 is checked apart from arg1 and before the pendingResume gate, so
			// the image is shown even while a resume is pending.
			if (msg.what == 105) {
				Bitmap bitmap = activity.imageHelper.getBitmap(activity.context, 105);
				activity.image.setScaleType(ImageView.ScaleType.FIT_XY);
				activity.image.setImageBitmap(bitmap);
				activity.imageContainer.setVisibility(View.VISIBLE);
			}
			// The arg1 codes map to text as follows: 1 downloading, 2 detail_da_prepare, 3
			// detail_da_over, 4 detail_da_goon, 5 progress, 6 network error, 7 toast, 8
			// detail_da_error; any other value changes nothing.
			if (!activity.pendingResume) {

				if (msg.arg1 == 1) {
					// 2 = wifi
					if (ConvertUtils.getNetworkType(activity.context) == 2) {
						activity.statusText.setText(
								ResourceUtil.getStringId(activity.context, "detail_da_downing_wifi"));
					} else {
						activity.statusText
								.setText(ResourceUtil.getStringId(activity.context, "detail_da_downing"));
					}
				} else if (msg.arg1 == 2) {
					activity.statusText.setText(ResourceUtil.getStringId(activity.context, "detail_da_prepare"));
				} else if (msg.arg1 == 3) {
					activity.statusText.setText(ResourceUtil.getStringId(activity.context, "detail_da_over"));
				} else if (msg.arg1 == 4) {
					activity.statusText.setText(ResourceUtil.getStringId(activity.context, "detail_da_goon"));
				} else if (msg.arg1 == 5) {
					// Off wifi, the percentage is followed by the downloading text, so 40 becomes
					// " (40%) " plus that string.
					if (activity.wifi) {
						activity.statusText.setText(" (" + msg.arg2 + "%) ");
					} else {
						activity.statusText
								.setText(" (" + msg.arg2 + "%) " + activity.getResources()
										.getString(ResourceUtil.getStringId(activity.context, "detail_da_downing"))
								);
					}
				} else if (msg.arg1 == 6) {
					activity.showNetError(activity.context);
				} else if (msg.arg1 == 7) {
					Toast.makeText(activity.context, "网络异常，请检查网络~", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == 8) {
					activity.statusText.setText(ResourceUtil.getStringId(activity.context, "detail_da_error"));
				}
				// The base handler is reached only when pendingResume is false.
				super.handleMessage(msg);
			}
		}
	}
}
