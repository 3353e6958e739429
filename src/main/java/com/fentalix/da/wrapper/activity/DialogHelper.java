/*
 * Builds two dialogs in code from drawable and color resources that ResourceUtil looks up by name.
 * createProgressDialog returns a wait dialog that cannot be cancelled, and the caller must show
 * and dismiss it. showNetworkErrorDialog builds its dialog and shows it at once: the settings
 * button opens wireless settings and the cancel button only closes the dialog. Both builders
 * remove the window title and background and size their content to nine tenths of the screen
 * width.
 */
package com.fentalix.da.wrapper.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

public final class DialogHelper {
	/**
	 * Sizes are in sp, the unit TextView.setTextSize(float) uses. Both builders read these shared
	 * fields on each call.
	 */
	private static int textSize = 18;
	private static int messageTextSize = 18;
	private static int buttonTextSize = 18;

	/**
	 * The dialog comes back unshown and has no button, so the caller must call both show() and
	 * dismiss().
	 */
	public static Dialog createProgressDialog(Context context) {
		int dialog_message_bg_Id = ResourceUtil.getDrawableId(context,
				"dialog_message_bg");
		int color_dialog_title = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_title_color"));
		int dialog_title_bg_id = ResourceUtil.getDrawableId(context,
				"dialog_title_bg");
		Dialog dialog = new Dialog(context);
		dialog.setCancelable(false); // the back key does not dismiss it
		Window window = dialog.getWindow();
		// requestFeature has to run before setContentView or Android rejects it. The empty
		// ColorDrawable replaces the default window background, so only the resource backgrounds
		// below are drawn.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		int screenWidth = ConvertUtils.getScreenWidth(context);
		// Integer math gives nine tenths of the screen width: a 1080 px screen gives 1080 * 9 / 10
		// = 972 px. The message panel reuses this same params object.
		LayoutParams ll1 = new LayoutParams(screenWidth * 9 / 10,
				LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(ll1);

		LinearLayout layout_msg = new LinearLayout(context);
		layout_msg.setOrientation(LinearLayout.VERTICAL);
		layout_msg.setGravity(Gravity.CENTER);
		layout_msg.setLayoutParams(ll1);
		layout_msg.setBackgroundResource(dialog_message_bg_Id);

		ProgressBar progressBar = new ProgressBar(context);
		LayoutParams pBarParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(pBarParams);
		progressBar.setPadding(20, 10, 0, 10);

		TextView titleText = new TextView(context);
		titleText.setTextSize(textSize);
		titleText.setTextColor(color_dialog_title);
		titleText.setText("请稍后...");
		titleText.setGravity(Gravity.CENTER);
		titleText.setBackgroundResource(dialog_title_bg_id);
		titleText.setPadding(10, 10, 20, 10);

		container.addView(titleText);
		layout_msg.addView(progressBar);
		container.addView(layout_msg);

		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		dialog.setContentView(container, params);
		return dialog;
	}

	/**
	 * A plain Dialog is cancelable by default, so this one closes through either button or the
	 * back key. Nothing is returned to the caller.
	 */
	public static void showNetworkErrorDialog(Context context) {
		final NetworkSettingsOpener settingsOpener = new NetworkSettingsOpener(
				context);
		int dialog_message_bg_Id = ResourceUtil.getDrawableId(context,
				"dialog_message_bg");
		int color_dialog_title = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_title_color"));
		int dialog_title_bg_id = ResourceUtil.getDrawableId(context,
				"dialog_title_bg");
		int color_dialog_message = context.getResources().getColor(
				ResourceUtil.getColorId(context, "dialog_message_color"));
		int color_button_text = context.getResources().getColor(
				ResourceUtil.getColorId(context, "color_text_1"));
		int button_bg_1 = ResourceUtil.getDrawableId(context, "button_1_bg");
		final Dialog dialog = new Dialog(context);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		int screenWidth = ConvertUtils.getScreenWidth(context);
		LayoutParams ll1 = new LayoutParams(screenWidth * 9 / 10,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(ll1);
		// title
		LinearLayout layout_title = new LinearLayout(context);
		LayoutParams ll2 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout_title.setBackgroundResource(dialog_title_bg_id);
		TextView title = new TextView(context, null);
		title.setTextSize(textSize);
		title.setTextColor(color_dialog_title);
		title.setText("联网失败");
		title.setPadding(0, 0, 0, 10);
		title.setGravity(Gravity.CENTER);
		layout_title.addView(title, ll2);

		// message
		TextView message = new TextView(context, null);
		message.setTextSize(messageTextSize);
		message.setTextColor(color_dialog_message);
		message.setText("您的网络没开，请重新设置网络！");
		message.setPadding(0, 10, 0, 20);

		// 设置、取消
		final LinearLayout layout_button = new LinearLayout(context);
		layout_button.setOrientation(LinearLayout.HORIZONTAL);
		layout_button.setPadding(0, 0, 0, 10);

		final Button settings = new Button(context, null);
		settings.setTextSize(buttonTextSize);
		settings.setTextColor(color_button_text);
		settings.setBackgroundResource(button_bg_1);
		settings.setText("设置");
		settings.setOnClickListener(new SettingsClickListener(settingsOpener,
				dialog));

		final Button cancel = new Button(context, null);
		cancel.setTextSize(buttonTextSize);
		cancel.setTextColor(color_button_text);
		cancel.setBackgroundResource(button_bg_1);
		cancel.setText("取消");
		// With a null opener the listener skips the settings step and only dismisses.
		cancel.setOnClickListener(new CancelClickListener(null, dialog));

		// 设置水平布局参数
		layout_button.addView(settings);
		// The buttons must be added before the weight casts below. addView gives each child
		// LinearLayout.LayoutParams, and before that getLayoutParams returns null. Equal weights
		// of 1 split the row's spare width evenly, and cancel keeps a 10 px left margin.
		layout_button.addView(cancel);
		layout_button.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) settings.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) cancel.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) cancel.getLayoutParams()).leftMargin = 10;

		layout.addView(layout_title);
		LinearLayout layout_sub = new LinearLayout(context);
		layout_sub.setOrientation(LinearLayout.VERTICAL);
		layout_sub.setLayoutParams(ll1);
		layout_sub.setBackgroundResource(dialog_message_bg_Id);
		layout_sub.addView(message);
		layout_sub.addView(layout_button);
		layout.addView(layout_sub);
		// ll1 is shared by the outer layout, the message panel and the content view, so all three
		// request the same 90 percent width.
		dialog.setContentView(layout, ll1);
		dialog.show();

	}
}
