/*
 * Abstract confirm-exit dialog: subclasses supply onConfirm, and show builds the whole layout each
 * time it is called. The constructor creates the dialog once, with no title bar and a transparent
 * window. show stacks a title text over a box that holds an optional custom view and a row of two
 * equal buttons. The exit button goes through CancelAndExitListener, which cancels and then calls
 * onConfirm. The stay button goes through ContinueClickListener and only cancels. Cancelling
 * empties the box through ClearViewsOnCancelListener.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.tool.ResourceUtil;

public abstract class ExitDialog {
	private int textSize = 18;
	private int buttonTextSize = 18;
	/**
	 * Package-private so the click listeners can cancel it; it is created once and reused by every
	 * show call.
	 */
	Dialog dialog;

	public ExitDialog(Context context) {
		dialog = new Dialog(context);
		Window window = this.dialog.getWindow();
		// Window.FEATURE_NO_TITLE; it is requested here because it must come before the
		// setContentView done in show.
		window.requestFeature(1);
		window.setBackgroundDrawable(new ColorDrawable());
	}

	public abstract void onConfirm();

	/**
	 * context must be an Activity, because the width is read through a cast to Activity and any
	 * other Context throws ClassCastException. customView may be null, which leaves only the
	 * button row in the box.
	 */
	public final void show(Context context, View customView, String daEntryId) {
		int dialogMessageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int textColor = context.getResources().getColor(
				ResourceUtil.getColorId(context, "color_text_4"));
		int dialogTitleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		int yesColor = context.getResources().getColor(
				ResourceUtil.getColorId(context, "color_text_4"));
		int yesBg = ResourceUtil.getDrawableId(context, "button_1_bg");
		int noColor = context.getResources().getColor(
				ResourceUtil.getColorId(context, "color_text_2"));
		int noBg = ResourceUtil.getDrawableId(context, "button_5_bg");

		LinearLayout container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		// Same nine-tenths width as DialogBuilder: a display 720 px wide gives 648 px.
		int width = 9 * ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() / 10;
		LinearLayout.LayoutParams containerLP = new LinearLayout.LayoutParams(
				width, LayoutParams.WRAP_CONTENT);
		containerLP.gravity = 17;
		container.setLayoutParams(containerLP);

		LinearLayout titleContainer = new LinearLayout(context);
		LinearLayout.LayoutParams titleContainerLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		titleContainer.setBackgroundResource(dialogTitleBg);

		TextView textView = new TextView(context, null);
		// setTextSize with one argument takes scaled pixels, so 18 follows the user's font scale.
		textView.setTextSize(this.textSize);
		textView.setTextColor(textColor);
		textView.setText("确定退出锁屏吗？");
		textView.setHeight(ConvertUtils.dipToPx(context, 50.0F));
		textView.setGravity(17);

		titleContainer.addView(textView, titleContainerLP);

		LinearLayout buttonLinearLayout = new LinearLayout(context);
		buttonLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The dp values are converted to px: 20 dp left and right, 18 dp top and bottom.
		buttonLinearLayout.setPadding(ConvertUtils.dipToPx(context, 20.0F),
				ConvertUtils.dipToPx(context, 18.0F),
				ConvertUtils.dipToPx(context, 20.0F),
				ConvertUtils.dipToPx(context, 18.0F));

		Button yesButton = new Button(context, null);
		yesButton.setTextSize(this.buttonTextSize);
		yesButton.setTextColor(yesColor);
		yesButton.setBackgroundResource(yesBg);
		yesButton.setHeight(ConvertUtils.dipToPx(context, 40.0F));
		// Each button is MATCH_PARENT wide with weight 1 in the horizontal row, and the inner
		// margins are 10 dp each, so the two buttons come out the same width.
		LinearLayout.LayoutParams yesLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 40.0F));
		yesLP.weight = 1.0F;
		yesLP.rightMargin = ConvertUtils.dipToPx(context, 10.0F);
		yesButton.setText("退出");
		if (daEntryId != null && DaEngine.getInstance(context).isModeOne()) {
		}
		// Exit path: CancelAndExitListener cancels first, so the box is cleared before onConfirm
		// runs.
		yesButton.setOnClickListener(new CancelAndExitListener(this));

		Button noButton = new Button(context, null);
		noButton.setTextSize(this.buttonTextSize);
		noButton.setTextColor(noColor);
		noButton.setBackgroundResource(noBg);
		noButton.setText("再玩一会");

		LinearLayout.LayoutParams noLP = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 40.0F));
		noLP.weight = 1.0F;
		noLP.leftMargin = ConvertUtils.dipToPx(context, 10.0F);
		noButton.setHeight(ConvertUtils.dipToPx(context, 40.0F));
		noButton.setOnClickListener(new ContinueClickListener(this));

		buttonLinearLayout.addView(yesButton, yesLP);
		buttonLinearLayout.addView(noButton, noLP);

		// 80 dp row height: 18 dp of padding above and below the 40 dp buttons uses 76 dp, which
		// leaves 4 dp spare.
		ViewGroup.LayoutParams buttonLayoutParams = new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, ConvertUtils.dipToPx(context, 80.0F));
		buttonLinearLayout.setLayoutParams(buttonLayoutParams);

		container.addView(titleContainer);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(containerLP);
		layout.setBackgroundResource(dialogMessageBg);

		if (customView != null) {
			customView.setBackgroundDrawable(new ColorDrawable());

			// Detached from any earlier parent, such as a box from a previous show, because
			// addView throws if the view still has a parent.
			ViewGroup dad = (ViewGroup) customView.getParent();
			if (dad != null) {
				dad.removeView(customView);
			}
			// Same minimum as DialogBuilder: in the 648 px example that is 92 px.
			customView.setMinimumHeight(width / 7);

			LinearLayout.LayoutParams customLP = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			customLP.gravity = 17;
			layout.addView(customView, customLP);
		}

		layout.addView(buttonLinearLayout);

		LinearLayout.LayoutParams dialogLP = new LinearLayout.LayoutParams(
				width, LayoutParams.WRAP_CONTENT);
		dialogLP.gravity = 17;
		container.addView(layout, dialogLP);

		// containerLP is already the container's own params; passing it here too sizes the content
		// root at the nine-tenths width.
		this.dialog.setContentView(container, containerLP);

		// A new listener on each call holds this call's box, so cancelling always clears the
		// latest layout.
		this.dialog
				.setOnCancelListener(new ClearViewsOnCancelListener(this, layout));

		this.dialog.show();
	}
}
