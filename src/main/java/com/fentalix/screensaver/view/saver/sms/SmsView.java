package com.fentalix.screensaver.view.saver.sms;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.infor.MissedSmsInfor;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

/**
 * 短信模块：短信图标，有未读短信时在右上角显示条数
 */
public class SmsView extends BaseModule2 {

	private ImageView smsIcon; // 图标
	private TextView badgeText; // 未读短信数量
	private int unreadCount = 0; // 未读短信

	public SmsView(Context context) {
		super(context);
		setDataKey("sms");

		FrameLayout frame = new FrameLayout(context);
		smsIcon = new ImageView(context);
		smsIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.addView(smsIcon, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		badgeText = new TextView(context);
		badgeText.setGravity(Gravity.CENTER);
		frame.addView(badgeText, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		addView(frame, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		unreadCount = MissedSmsInfor.getUnreadCount(context);
	}

	@Override
	public final void cacheState() {
		super.cacheState();

		smsIcon.setImageDrawable(loadDrawable(getDataKey(), getAppliedMode()));

		if (unreadCount != 0) {
			badgeText.setText(unreadCount + "");
			badgeText.setBackgroundDrawable(loadDrawable(getDataKey(), 2));
		}
	}

	@Override
	public final void applyAlpha() {
		super.applyAlpha();

		smsIcon.setAlpha(getModuleAlpha());
		if (unreadCount != 0) {
			badgeText.getBackground().setAlpha(getModuleAlpha());
			badgeText.setTextColor(Color.argb(getModuleAlpha(), 0, 0, 0));
		}
	}

	@Override
	public final void clearContent() {
		smsIcon.setImageDrawable(null);
	}
}
