package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.activity.BluetoothShare;
import com.fentalix.screensaver.view.content.activity.FeedbackActivity;
import com.fentalix.screensaver.view.content.activity.HelpProject;

/**
 * 主界面按菜单键滑出的隐藏菜单: 检查更新, 意见反馈, 帮助, 关注我们, 微信关注, 新浪微博
 */
public class SettingHindMenu extends LinearLayout implements View.OnClickListener {
	private TextView updateItem;
	private TextView feedbackItem;
	private TextView helpItem;
	private TextView followItem;

	public SettingHindMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		updateItem = addItem("检查更新");
		updateItem.setOnClickListener(this);
		feedbackItem = addItem("意见反馈");
		feedbackItem.setOnClickListener(this);
		helpItem = addItem("帮助");
		helpItem.setOnClickListener(this);
		followItem = addItem("关注我们");
		followItem.setOnClickListener(this);
		addItem("微信关注").setOnClickListener(new MenuClickListener(this));
		addItem("新浪微博").setOnClickListener(new WeiboClickListener(this));
	}

	private TextView addItem(String text) {
		TextView item = new TextView(getContext());
		item.setText(text);
		item.setTextSize(18);
		item.setGravity(Gravity.CENTER_VERTICAL);
		int padding = ConvertUtils.dipToPx(getContext(), 12.0F);
		item.setPadding(padding, padding, padding, padding);
		addView(item, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return item;
	}

	/**
	 * 菜单打开时刷新: 显示当前版本
	 */
	public final void refresh() {
		String version = "";
		try {
			version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		updateItem.setText("检查更新 (当前版本 " + version + ")");
	}

	@Override
	public void onClick(View v) {
		if (v == updateItem) {
			ContentManager.getInstance(getContext()).setAutoUpdate(false);
		} else if (v == feedbackItem) {
			getContext().startActivity(new Intent(getContext(), FeedbackActivity.class));
		} else if (v == helpItem) {
			getContext().startActivity(new Intent(getContext(), HelpProject.class));
		} else if (v == followItem) {
			getContext().startActivity(new Intent(getContext(), BluetoothShare.class));
		}
	}
}
