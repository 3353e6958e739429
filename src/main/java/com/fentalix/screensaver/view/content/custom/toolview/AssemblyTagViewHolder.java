package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.TextView;

/**
 * 类别标签的视图
 */
final class AssemblyTagViewHolder {
	TextView title;

	AssemblyTagViewHolder(CategoryTagAdapter adapter) {
	}
}
