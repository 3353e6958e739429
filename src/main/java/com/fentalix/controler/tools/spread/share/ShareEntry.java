/*
 * Holds a share entry's label and icon; the constructor leaves both null.
 */
package com.fentalix.controler.tools.spread.share;

import android.graphics.drawable.Drawable;

/**
 * 关于分享信息的实体
 */
final class ShareEntry {
	String label;
	Drawable icon;

	ShareEntry(ShareGridAdapter adapter) {
	}
}
