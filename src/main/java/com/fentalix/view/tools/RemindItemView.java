/*
 * Inflates one reminder row from a layout resource found by name, fills in its icon and text, and
 * keeps a counter that rewrites the text as more reminders arrive. The static helpers start alpha
 * and scale animations on any view, each paired with a listener that sets visibility at the start
 * and at the end.
 */
package com.fentalix.view.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public class RemindItemView {
	/**
	 * Starts at 1 for the item the constructor shows; each incrementCount call adds one before
	 * rewriting the text, so the first call shows 2.
	 */
	private int count = 1;
	private View view;
	private TextView contentText;

	public RemindItemView(Context context, Drawable image, String text) {
		view = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_remind_item"), null);

		ImageView imageView = (ImageView) view.findViewById(ResourceUtil.getId(context, "remind_icon_image"));
		contentText = (TextView) view.findViewById(ResourceUtil.getId(context, "remind_content_text"));

		imageView.setBackgroundDrawable(image);
		contentText.setText(text);
	}

	public View getView() {
		return this.view;
	}

	public void incrementCount() {
		count++;
		// Replaces the text given to the constructor with a message built around the count.
		contentText.setText("收到" + count + "条消息");
	}

	public static void fadeIn(final View target) {
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setAnimationListener(new FadeInListener(target));
		animation.setDuration(300);
		target.startAnimation(animation);
	}

	public static void fadeOut(final View target) {
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setAnimationListener(new FadeOutListener(target));
		animation.setDuration(800);
		target.startAnimation(animation);
	}

	public static void scaleOut(final View target) {
		ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setAnimationListener(new ScaleOutListener(target));
		animation.setDuration(800);
		target.startAnimation(animation);
	}

}
