package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.extend.ResultCallback;

/**
 * 数字键盘的按键轮廓下载解压完成（结果 true 为成功）：停止加载动画，成功时用新轮廓重画按键
 */
final class NumberOutlineLoadCallback implements ResultCallback {
	private final ImagesNumberLockEditor editor;
	private final AnimationDrawable animation;
	private final ImageView loadingImage;
	private final ImageView srcImage;

	NumberOutlineLoadCallback(ImagesNumberLockEditor editor, AnimationDrawable animation,
			ImageView loadingImage, ImageView srcImage) {
		this.editor = editor;
		this.animation = animation;
		this.loadingImage = loadingImage;
		this.srcImage = srcImage;
	}

	@Override
	public void onResult(final Object result) {
		// 下载回调不在界面线程
		srcImage.post(new Runnable() {
			@Override
			public void run() {
				animation.stop();
				loadingImage.setVisibility(View.GONE);
				srcImage.setVisibility(View.VISIBLE);
				if (Boolean.TRUE.equals(result)) {
					editor.redrawKeys();
				}
			}
		});
	}
}
