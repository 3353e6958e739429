/*
 * Sizes and initializes the editor's digit boxes once the board has been measured, just before its
 * first draw. It derives a square box width from the board width, shrinks it until four rows fit
 * the board height, then for every box in every row sets text size, colors, any stored character,
 * input listeners and layout params, and stores the box in editor.editTexts. It removes itself at
 * the end so the setup runs only once.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

final class EditBoardPreDrawListener implements
		ViewTreeObserver.OnPreDrawListener {
	ColorFontEditor editor;
	private final LinearLayout board;

	EditBoardPreDrawListener(ColorFontEditor editor, LinearLayout board) {
		this.editor = editor;
		this.board = board;
	}

	@Override
	public boolean onPreDraw() {
		final int boardWidth = board.getMeasuredWidth();
		// Only 90% of the measured height is treated as usable.
		final int boardHeight = (int) (board.getMeasuredHeight() * 0.9f);
		// 默认字体0.75f
		float zoom = 0.75f;
		// Example with a 600 px wide board: padding is 600/30 = 20 (integer division), box width
		// (600-40)*0.75/3 = 140, and side margin 560*0.25/8 = 17.
		final int padding = (int) (boardWidth / 30 + 0.5);
		// The vertical margin is 15% of the usable height spread over 8 edges (4 rows, top and
		// bottom), e.g. 540 px gives 10.
		int numberTextPadding = (int) (boardHeight * 0.15f / 8f);
		int numberTextWidth = (int) ((boardWidth - padding * 2) * zoom / 3);
		int numberTextPadding2 = (int) ((boardWidth - padding * 2)
				* (1f - zoom) / 8);
		// 对缩放系数再做调整，保证高度一定装得下
		while ((numberTextWidth * 4 + (numberTextPadding * 2 * 4)) > boardHeight) {
			zoom -= 0.02f;
			numberTextWidth = (int) ((boardWidth - padding * 2) * zoom / 3);
			numberTextPadding2 = (int) ((boardWidth - padding * 2)
					* (1f - zoom) / 8);
		}
		int boardCount = board.getChildCount();
		char[] chars = editor.lockModel.getData().getText();
		for (int i = 0; i < boardCount; i++) {
			LinearLayout child = (LinearLayout) board.getChildAt(i);
			int count = child.getChildCount();
			for (int j = 0; j < count; j++) {
				final EditText tv = (EditText) child.getChildAt(j);
				// The text size is 40% of the box width, in pixels.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						numberTextWidth * 0.4f);
				// Rows hold up to three boxes, so row 3 column 0 maps to key 9; the key indexes
				// both the stored characters and editTexts.
				int key = i * 3 + j;
				// 设置阴影（文字兼容）
				tv.setShadowLayer(3, 2, 2, editor.lockModel.getData().getTextHaloColor());
				// 设置文字颜色（文字兼容）
				tv.setTextColor(editor.lockModel.getData().getTextColor());
				// 设置默认值
				if (chars[key] != 0) {
					tv.setText(String.valueOf(chars[key]));
				}
				// Each watcher and focus listener gets this listener and the box's key so it can
				// address the box by index.
				tv.addTextChangedListener(new CharInputWatcher(this, key));
				tv.setOnFocusChangeListener(new CharFocusListener(this, key));
				// 输入全选
				tv.setSelectAllOnFocus(true);
				editor.editTexts[key] = tv;
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(numberTextWidth,
						numberTextWidth);
				layout.setMargins(numberTextPadding2, numberTextPadding,
						numberTextPadding2, numberTextPadding);
				tv.setLayoutParams(layout);
			}
		}
		// Without removal every later draw would add another text watcher and focus listener to
		// each box.
		board.getViewTreeObserver().removeOnPreDrawListener(this);
		return true;
	}
}//END
