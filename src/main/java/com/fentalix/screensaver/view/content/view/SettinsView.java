package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.tools.notify.NotifyManager;
import com.fentalix.tool.ResourceUtil;

/**
 * 设置按钮: 还有未处理的机型适配提示(通知"model")时, 右上角显示提示角标
 */
public class SettinsView extends RelativeLayout {
	private ImageView noticeImage;

	public SettinsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		noticeImage = new ImageView(context);
		noticeImage.setImageResource(ResourceUtil.getDrawableId(context, "settings_update_notice"));
		noticeImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(noticeImage, params);
	}

	/**
	 * 刷新提示角标
	 */
	public final void refresh() {
		if (NotifyManager.getInstance(getContext()).getItem("model") != null) {
			noticeImage.setVisibility(View.VISIBLE);
		} else {
			noticeImage.setVisibility(View.GONE);
		}
	}
}
