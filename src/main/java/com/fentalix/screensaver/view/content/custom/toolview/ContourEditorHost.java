package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 九宫格编辑界面第一次绘制前：取出 9 个键并排好大小，点按键为它截图
 * （0、1、2、5、8 用按下样式，3、4、6、7 用普通样式），画出全部键，
 * 并在键盘上画一条示例轨迹 0→2→8
 */
final class ContourEditorHost implements ViewTreeObserver.OnPreDrawListener {
	final NineLockViewEditor editor;
	/** 按键边长 */
	int dotSize;

	ContourEditorHost(NineLockViewEditor editor) {
		this.editor = editor;
	}

	@Override
	public final boolean onPreDraw() {
		EditNineLockBg keyboard = editor.keyboard;
		keyboard.getViewTreeObserver().removeOnPreDrawListener(this);
		int width = keyboard.getMeasuredWidth();
		dotSize = (int) (width * 0.75f / 3);
		int margin = (width - dotSize * 3) / 6;
		for (int row = 0; row < keyboard.getChildCount(); row++) {
			LinearLayout rowLayout = (LinearLayout) keyboard.getChildAt(row);
			for (int column = 0; column < rowLayout.getChildCount(); column++) {
				final int index = row * 3 + column;
				ImageView key = (ImageView) rowLayout.getChildAt(column);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
				params.setMargins(margin, margin, margin, margin);
				key.setLayoutParams(params);
				key.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (index == 3 || index == 4 || index == 6 || index == 7) {
							NineLockViewEditor.access$4200(editor);
						} else {
							NineLockViewEditor.access$4100(editor);
						}
					}
				});
				editor.keyImages[index] = key;
			}
		}
		NineLockViewEditor.access$3700(editor);
		keyboard.addOnLayoutChangeListener(new ContourPathUpdater(this));
		return false;
	}
}
