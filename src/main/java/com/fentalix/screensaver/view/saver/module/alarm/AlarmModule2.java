/*
 * Shows the alarm text next to an image. It subscribes to alarm information under the data key
 * "alarm" and hides both views when the first alarm text is empty. Otherwise it shows image index
 * 0 with the text in the module's colour and typeface. Value callbacks redraw it, and alpha and
 * size changes are pushed down to the child views.
 */
package com.fentalix.screensaver.view.saver.module.alarm;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.text.BaseTextView;
import com.fentalix.tool.ResourceUtil;

public class AlarmModule2 extends BaseTextView implements InfoListener {
	/**modulealarm布局*/
	private View content;
	/**modulealarm图片*/
	private ImageView label;
	/**modulealarm文字*/
	private TextView icon;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public AlarmModule2(Context context) {
		super(context);
		this.setConcern(InformationCenter.Concern.AlARM);
		this.setDataKey("alarm");
		content = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(getContext(), "layout_module_alarm"), null);
		addView(content, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		initView(context);
		// The views must be found before relayout, which dereferences them.
		relayout();
	}
	
	/**
	 * 初始化控件
	 * @param context 上下文
	 */
	private void initView(Context context) {
		label = (ImageView) content.findViewById(ResourceUtil.getViewId(context,
				"module_alarm_img"));
		icon = (TextView) content.findViewById(ResourceUtil.getViewId(context,
				"module_alarm_txt"));
	}
	
	/**
	 * 重新布局
	 */
	private void relayout() {
		if (getDataKey() != null) {
			String alarmDate = null;
			alarmDate = InformationCenter.getAlarmInfo().getText(0).trim();
			// Empty text sets both views to GONE, so they take no space.
			if (alarmDate == null || TextUtils.isEmpty(alarmDate)) {
				label.setVisibility(View.GONE);
				icon.setVisibility(View.GONE);
			} else {
				label.setBackgroundDrawable(loadDrawable(getDataKey(), 0));
				icon.setText(alarmDate);
				icon.setTextColor(getColor());
				icon.setTypeface(getTypeface());
				icon.setVisibility(VISIBLE);
				label.setVisibility(VISIBLE);
			}
		}
	}
	
	@Override
	public final void onStatus() {
	}

	@Override
	public final void onValue() {
		relayout();
	}

	@Override
	public final void applyAlpha() {
		super.applyAlpha();
		// The null checks let this run before the views have been looked up.
		if (label != null) {
			label.setAlpha(getModuleAlpha());
		}
		if (label != null) {
			label.setAlpha(getModuleAlpha());
		}
		if (icon != null) {
			// The text keeps the RGB of its colour but takes the module alpha: alpha 128 on
			// 0xFF336699 gives 0x80336699.
			int r = Color.red(getColor());
			int g = Color.green(getColor());
			int b = Color.blue(getColor());
			icon.setTextColor(Color.argb(getModuleAlpha(), r, g, b));
		}
	}

	@Override
	public final void clearContent() {
		label.setImageDrawable(null);
	}
	
	@Override
	public final void onLayoutChanged() {
		super.onLayoutChanged();
		if (icon != null) {
			float height = (float) getPrevHeight();
			int width = getPrevWidth();

			// The text size is the full module height in pixels. The image gets the module width
			// and height, with a right margin of half the height: height 40 gives 40px text and a
			// 20px margin.
			icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
			// The cast requires the image's parent in the inflated layout to be a RelativeLayout.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) label
					.getLayoutParams();
			layoutParams.rightMargin = (int) (getPrevHeight() / 2.0);
			layoutParams.width = width;
			layoutParams.height = getPrevHeight();

			label.setLayoutParams(layoutParams);
		}
	}

}
