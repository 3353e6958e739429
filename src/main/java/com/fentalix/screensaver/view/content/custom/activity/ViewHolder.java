/*
 * Caches the views of one two-slot row so the voice adapter's getView can rebind a recycled row
 * without looking its views up again.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
	TextView resourceNameView;
	ImageView loadingView1;
	RelativeLayout itemLayout2;
	TextView resourceNameView2;
	ImageView loadingView2;
}
