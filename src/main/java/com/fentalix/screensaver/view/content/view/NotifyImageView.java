package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 引起注意的图标: 每隔一段时间播放一次提示动画, 离开窗口时停止.
 */
public class NotifyImageView extends ImageView implements Runnable {
	private Animation animation;
	private int delay;

	public NotifyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param delayMs
	 *            每次播放前的等待时间
	 */
	public final void playAnimation(Animation animation, int delayMs) {
		this.animation = animation;
		this.delay = delayMs;
		removeCallbacks(this);
		postDelayed(this, delayMs);
	}

	@Override
	public void run() {
		startAnimation(animation);
		postDelayed(this, animation.getDuration() + delay);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}
}
