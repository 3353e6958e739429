/*
 * A number-lock editor whose keys are ten text boxes, styled with a text color and a halo (shadow)
 * color taken from two pickers; isEditable reports false. setupKeyboard seeds both pickers from
 * the lock model's stored colors and defers sizing of the box board to EditBoardPreDrawListener,
 * which fills editTexts. The color listeners post tasks that restyle the boxes, and focus moves
 * are posted as ShowKeyboardTask. The decoded base bitmap is cached lazily and recycled in
 * release.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.tool.ResourceUtil;

/**
 * 颜色字体框组件
 */
public final class ColorFontEditor extends
		ImagesNumberLockEditor {
	/**
	 * Filled by EditBoardPreDrawListener at index row*3+column; sized for ten boxes, so that index
	 * must stay below 10.
	 */
	EditText[] editTexts;
	// 当前焦点位置
	int focusIndex;

	private ColorChoiceView textColorPicker;
	private ColorChoiceView haloColorPicker;
	private Bitmap bitmap;

	public ColorFontEditor(final ResourceInfo resourceInfo,
			final SelectionCallback callback, final Context context) {
		super(resourceInfo, null, context);
		editTexts = new EditText[10];
	}

	/**
	 * Posting queues the keyboard task behind pending layout work on the view's message queue
	 * instead of running it immediately.
	 */
	private void focusText(final EditText text) {
		text.post(new ShowKeyboardTask(this, text));
	}

	/**
	 * 输入一个字符后把焦点移到下一个输入框
	 */
	static void requestEdit(ColorFontEditor editor, EditText text) {
		editor.focusText(text);
	}

	/**
	 * 光晕颜色（文字阴影）
	 */
	static void applyStyleColor(ColorFontEditor editor, EditText text, int color) {
		// Radius 3 px with a 2,2 px offset in the given color draws the halo behind the glyphs.
		text.setShadowLayer(3, 2, 2, color);
	}

	@Override
	public final void setupKeyboard(final ViewGroup digitLockView,
			final int unlockTargetId, final int trackViewId) {
		super.setupKeyboard(digitLockView, unlockTargetId, trackViewId);
		textColorPicker = (ColorChoiceView) digitLockView
				.findViewById(ResourceUtil.getViewId(getContext(),
						"text_color_pick"));
		haloColorPicker = (ColorChoiceView) digitLockView
				.findViewById(ResourceUtil.getViewId(getContext(),
						"halo_color_pick"));

		{
			// The stored color's hex form loses its first two digits (the alpha) and parses as
			// opaque RRGGBB, e.g. 0x88FF0000 gives "88ff0000", then "#ff0000"; this relies on an
			// alpha of at least 0x10 so the hex string has eight digits.
			String textColor = "#"
					+ Integer
							.toHexString(lockModel.getData().getTextColor())
							.substring(2);
			int textAlphaColor = Color.parseColor(textColor);
			textColorPicker.unhighlightText(Color.WHITE);
			textColorPicker.setBarHeight(5);
			textColorPicker.setChoice(textAlphaColor,
					new TextColorListener(this), "文字颜色");
		}
		{
			String haloColor = "#"
					+ Integer
							.toHexString(lockModel.getData().getTextHaloColor())
							.substring(2);
			int haloAlphaColor = Color.parseColor(haloColor);
			haloColorPicker.unhighlightText(Color.WHITE);
			haloColorPicker.setBarHeight(5);
			haloColorPicker.setChoice(haloAlphaColor,
					new HaloColorListener(this), "光晕颜色");
		}
		{// 更新数字提示框资源，刷新
			final LinearLayout board = (LinearLayout) digitLockView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"editboard"));
			// The board's children are not measured yet at this point, so sizing waits until just
			// before the board's first draw.
			board.getViewTreeObserver().addOnPreDrawListener(
					new EditBoardPreDrawListener(this, board));
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return ResourceUtil.getLayoutId(getContext(),
				"layout_editdiy_number_edittext");
	}

	@Override
	protected final boolean isEditable() {
		return false;
	}

	@Override
	protected final Bitmap getTransparentBitmap() {
		// Decoded once on first use and reused until release recycles it.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getContext().getResources(),
					ResourceUtil.getDrawableId(getContext(),
							"lock_password_editmode_base_bg"));
		}
		return bitmap;
	}

	public final void updateTipImages() {
		// Re-posts the keyboard task for the box at focusIndex, which must already be filled by
		// the pre-draw setup.
		focusText(editTexts[focusIndex]);
	}

	@Override
	public final void release() {
		// Recycles only a bitmap that was decoded and not already recycled, then lets the
		// superclass release its own state.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.release();
	}
}//END
