package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 组件列表一行（4 个组件）的视图
 */
final class AssemblyViewHolder {
	ImageView image1, image2, image3, image4;
	ImageView loading1, loading2, loading3, loading4;
	RelativeLayout layout2, layout3, layout4;

	AssemblyViewHolder(AssemblyGridAdapter adapter) {
	}
}
