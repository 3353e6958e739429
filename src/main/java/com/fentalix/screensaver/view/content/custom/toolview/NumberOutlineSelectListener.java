package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

/**
 * 数字键盘选中一个按键轮廓：下载并换上
 */
final class NumberOutlineSelectListener implements ItemClickListener {

	private ImagesNumberLockEditor editor;

	NumberOutlineSelectListener(ImagesNumberLockEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onItemClick(ContourViewHolder holder, ScreenAssembly item) {
		editor.showAnimatedTip(holder, (PartOutLine) item);
	}
}
