package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.fentalix.da.wrapper.FeatureItem;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.screensaver.controler.content.CommonResource;

/**
 * 详情页画廊上方的信息提示: 切换到一个主题时显示几秒它的提示
 * (需要积分、解锁难度较高或主题介绍).
 */
public class MessageHintView extends TextView implements Runnable {
	private static final long SHOW_TIME = 3000L;
	private String hintId = "";

	public MessageHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVisibility(View.GONE);
	}

	/**
	 * @return 正在提示的主题id, 未提示时为空串
	 */
	public final String getHintId() {
		return hintId;
	}

	/**
	 * @param trafficOff
	 *            积分功能(流量交换)关闭
	 * @param local
	 *            本地主题
	 */
	public final void showHint(CommonResource resource, boolean trafficOff, FeatureItem payInfo, boolean local) {
		hintId = resource.getResourceId();
		String message;
		if (!local && !trafficOff && resource.getPayPoint() > 0
				&& !SwitchManager.getInstance(getContext()).hasFeature(payInfo)) {
			message = "使用该主题需要" + resource.getPayPoint() + "积分";
		} else if (resource.isHardResource()) {
			message = "该主题解锁难度较高";
		} else {
			message = resource.getIntroduction();
		}
		removeCallbacks(this);
		if (message == null || message.length() == 0) {
			setVisibility(View.GONE);
			return;
		}
		setText(message);
		setVisibility(View.VISIBLE);
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		startAnimation(animation);
		postDelayed(this, SHOW_TIME);
	}

	// 提示到时隐藏
	@Override
	public void run() {
		setVisibility(View.GONE);
	}

	public final void release() {
		removeCallbacks(this);
		clearAnimation();
	}
}
