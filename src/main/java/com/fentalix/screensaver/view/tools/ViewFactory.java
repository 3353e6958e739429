/*
 * Static helpers inflate keyboards, tip boards and password keyboards from named layouts, parse
 * colors, scale bitmaps and start asynchronous editor creation. An instance is tied to one
 * keyboard and key index, and it moves input focus along the keys as text is entered, storing the
 * text in the keyboard's hidden texts.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.tool.ResourceUtil;

public class ViewFactory {

	private final int index;

	final Keyboard keyboard;

	ViewFactory(final Keyboard keyboard, final int index) {
		this.keyboard = keyboard;
		this.index = index;
	}

	public static int parseColorOrInt(String color) {
		// A leading '#' goes to Color.parseColor; anything else is parsed as a decimal int such as
		// "-16777216", and non-numeric text throws NumberFormatException.
		return color.indexOf("#") == 0 ? Color.parseColor(color) : Integer
				.parseInt(color);
	}

	public static Bitmap scaleBitmap(final Bitmap temp, double scaleWidth,
			double scaleHeight) {
		final Bitmap result;
		// Scale values are target sizes in pixels, not factors: a 150x100 bitmap with 300, 300
		// gets factors 2 and 3 and comes out 300x300. A zero target or a null bitmap returns the
		// input unchanged.
		if (scaleWidth == 0 || scaleHeight == 0 || temp == null) {
			result = temp;
		} else {
			int offset = temp.getWidth();
			Matrix matrix = new Matrix();
			matrix.postScale((float) (scaleWidth / offset),
					(float) (scaleHeight / temp.getHeight()));
			result = Bitmap.createBitmap(temp, 0, 0, offset, temp.getHeight(),
					matrix, true);
		}
		return result;
	}

	// 创建keyboard
	public static Keyboard createKeyboard(final Context context, final int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Keyboard keyboard = null;
		// Only types 0 and 1 inflate a layout, and the result is used right after, so callers must
		// pass one of them.
		if(type == 0){
			keyboard = (Keyboard) inflater.inflate(
					ResourceUtil.getLayoutId(context,
							"layout_password_keyboard_ninegrid_mould"), null, false);
		}else if(type == 1){
			keyboard = (Keyboard) inflater.inflate(
					ResourceUtil.getLayoutId(context,
							"layout_password_keyboard_keygroup_mould"), null, false);
		}
		keyboard.disableNumbering(false);
		return keyboard;
	}

	public static void attachEditorListener(final Context context,
			final ResultCallback listener) {
		AssemblyEditorManager manager = AssemblyEditorManager
				.getInstance(context);
		// Returns at once; the listener is wrapped, together with the context and manager, in a
		// CreateResultListener that is handed to the asynchronous creation.
		manager.createAssemblyAsync(context, new CreateResultListener(listener,
				context, manager));
	}

	// 创建tip_board布局
	public static Tipboard createTipboard(final Context context, final int type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Tipboard board = null;
		// Types 0, 1 and 2 pick the nine-grid, key-group and voice tip layouts; callers must pass
		// one of these.
		if(type == 0){
			board = (Tipboard) inflater.inflate(
					ResourceUtil.getLayoutId(context,
							"layout_password_tip_ninegrid_mould"), null, false);
		}else if(type == 1){
			board = (Tipboard) inflater.inflate(
					ResourceUtil.getLayoutId(context,
							"layout_password_tip_keygroup_mould"), null, false);
		}else if(type == 2){
			board = (Tipboard) inflater.inflate(
					ResourceUtil.getLayoutId(context,
							"layout_password_tip_voice_mould"), null, false);
		}
		board.setMouldMode(true);
		return board;
	}

	// 创建keyboard布局
	public static PasswordKeyboard createPasswordKeyboard(
			final Context context, final int type) {
		PasswordKeyboard passwordKeyboard = null;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only type 0, the pattern layout, forces the password_keyboard_tip view visible; type 1
		// keeps the tip as its layout defines it.
		if (type == 0) {
			passwordKeyboard = (PasswordKeyboard) inflater.inflate(
					ResourceUtil.getLayoutId(context, "layout_pattern_keyboard_mould"),
					null, false);
			passwordKeyboard.findViewById(
					ResourceUtil.getId(context, "password_keyboard_tip"))
					.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			passwordKeyboard = (PasswordKeyboard) inflater.inflate(
					ResourceUtil.getLayoutId(context, "layout_password_keyboard_mould"),
					null, false);
		}
		passwordKeyboard.getKeyboard().disableNumbering(false);
		passwordKeyboard.getTipboard().setMouldMode(true);
		return passwordKeyboard;
	}

	/**
	 * Non-empty text is stored for index, and focus moves to the key after this factory's index,
	 * with its text selected. When there is no such key, the soft keyboard is hidden: with 4 keys
	 * and index 3, 4 > 4 fails. Empty text stores a single space instead.
	 */
	public void updateInput(int index, String text) {
		if (text.length() > 0) {
			keyboard.hiddenTexts[index] = text;
			if (keyboard.keys.size() > (this.index + 1)) {
				Key p2Key = (Key) ((KeyItem) keyboard.keys.get(this.index + 1)).view;
				p2Key.setFocusable(true);
				p2Key.requestFocus();
				p2Key.selectAll();
			} else {
				InputMethodManager manager = (InputMethodManager) keyboard
						.getContext().getSystemService("input_method");
				if (manager.isActive()) {
					manager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} else {
			keyboard.hiddenTexts[index] = " ";
		}
	}
}
