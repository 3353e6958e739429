/*
 * Single-icon reminder badge with a pulsing halo, hidden until a broadcast gives it content. The
 * constructor inflates the layout, builds the halo animation and registers a MsgRemindReceiver for
 * two actions. That receiver sets iconView and hasContent, then calls show. show makes the badge
 * appear only when there is content and it is not suppressed. hide stops the halo and resets
 * hasContent, so another broadcast is needed before the badge can appear again.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public class MsgRemindView extends LinearLayout {
	/**
	 * Package-private so MsgRemindReceiver can set the icon drawable directly.
	 */
	ImageView iconView;
	private Animation animation;
	boolean hasContent = false;
	private BroadcastReceiver receiver;
	private View rootView;
	private ImageView animBackground;
	private boolean suppressed;

	public MsgRemindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setVisibility(View.GONE);
		rootView = View.inflate(context, ResourceUtil.getLayoutId(context,
				"mobi_h_remind_msg_view"), null);
		iconView = (ImageView) rootView.findViewById(ResourceUtil.getViewId(context,
				"msgremind_icon"));
		animBackground = (ImageView) rootView.findViewById(ResourceUtil
				.getViewId(context, "msgremind_animbg"));

		// Pulsing halo: grows to twice its size while fading out, repeated forever
		AnimationSet set = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 2, 1, 2,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setRepeatMode(Animation.RESTART);
		scaleAnimation.setRepeatCount(Animation.INFINITE);
		scaleAnimation.setDuration(2000);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setRepeatMode(Animation.RESTART);
		alphaAnimation.setRepeatCount(Animation.INFINITE);
		alphaAnimation.setDuration(2000);
		set.addAnimation(scaleAnimation);
		set.addAnimation(alphaAnimation);
		this.animation = set;

		IntentFilter filter = new IntentFilter("screen_saver_software_notice");
		filter.addAction("com.lf.remind.push.msg");

		receiver = new MsgRemindReceiver(this);
		this.getContext().registerReceiver(receiver, filter);

		this.addView(rootView);

	}

	public final void show() {
		if (hasContent && !suppressed) {
			this.setVisibility(View.VISIBLE);
			animBackground.startAnimation(animation);
		}
	}

	/**
	 * This only gates later show calls; it does not hide a badge that is already visible.
	 */
	public final void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}

	public final void hide() {
		// The halo is cleared and the view hidden only when something was shown, but hasContent is
		// reset either way.
		if (hasContent) {
			animBackground.clearAnimation();
			this.setVisibility(View.GONE);
		}
		hasContent = false;
	}
}
