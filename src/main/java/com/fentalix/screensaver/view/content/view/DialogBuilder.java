/*
 * Builds a dialog with no title bar, a transparent window and no cancel by Back or outside taps,
 * whose content is a vertical column nine tenths of the screen wide. The column holds a title
 * strip 50 dp high with the given title view, and then, only when a message view is given, a
 * padded box with that view centered. The dialog is returned unshown, so the caller decides when
 * to show it and must close it itself.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

public final class DialogBuilder {
	public static Dialog createDialog(Context context, View dialogTitle,
			View dialogMessage) {
		int dialogMessageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int dialogTitleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");

		Dialog dialog = new Dialog(context);
		// With this false, neither Back nor a tap outside dismisses the dialog; only code can
		// close it.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// 1 is Window.FEATURE_NO_TITLE; a window feature has to be requested before
		// setContentView, which is why it comes first.
		window.requestFeature(1);
		// An empty ColorDrawable is transparent, so only the title and message backgrounds are
		// drawn.
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout titleContainer;
		LinearLayout.LayoutParams containerLayoutParams;
		LinearLayout.LayoutParams titleLayoutParams;
		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 972 px.
		int width = 9 * ConvertUtils.getScreenWidth(context) / 10;
		containerLayoutParams = new LinearLayout.LayoutParams(width,
				LayoutParams.WRAP_CONTENT);
		// 17 is Gravity.CENTER.
		containerLayoutParams.gravity = 17;
		container.setLayoutParams(containerLayoutParams);

		titleContainer = new LinearLayout(context);
		titleLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 50.0F));

		titleContainer.setBackgroundResource(dialogTitleBg);
		titleContainer.setGravity(17);
		titleContainer.addView(dialogTitle, titleLayoutParams);

		container.addView(titleContainer);

		if (dialogMessage != null) {
			LinearLayout linearlayout1 = new LinearLayout(context);
			linearlayout1.setOrientation(LinearLayout.VERTICAL);
			linearlayout1.setLayoutParams(containerLayoutParams);
			linearlayout1.setBackgroundResource(dialogMessageBg);
			dialogMessage.setBackgroundDrawable(new ColorDrawable());
			linearlayout1.setPadding(10, 10, 10, 10);

			// A view can have only one parent, so it is detached first; otherwise addView throws
			// when the same message view is passed in again.
			ViewGroup group = (ViewGroup) dialogMessage.getParent();
			if (group != null) {
				group.removeView(dialogMessage);
			}

			LayoutParams layoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = 17;

			// In the 972 px example, the message area is at least 972 / 7 = 138 px tall.
			dialogMessage.setMinimumHeight(width / 7);
			linearlayout1.addView(dialogMessage, layoutParams);
			container.addView(linearlayout1);
		}

		dialog.setContentView(container);

		return dialog;
	}

}
