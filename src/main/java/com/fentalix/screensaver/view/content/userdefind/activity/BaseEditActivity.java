package com.fentalix.screensaver.view.content.userdefind.activity;

import android.app.Activity;

import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页的基类
 * 顶部返回、底部取消关闭页面，底部右侧按钮（下一步/保存）交给 {@link #rightBtnClick()}
 */
public abstract class BaseEditActivity extends Activity {

	protected void initBaseView(Activity activity) {
		activity.findViewById(ResourceUtil.getId(activity, "layout_header_back")).setOnClickListener(
				new EditCloseClickListener(this));
		activity.findViewById(ResourceUtil.getId(activity, "bottom_left")).setOnClickListener(
				new EditFinishClickListener(this));
		activity.findViewById(ResourceUtil.getId(activity, "bottom_right")).setOnClickListener(
				new EditRightBtnClickListener(this));
	}

	/**
	 * 底部右侧按钮
	 */
	public abstract void rightBtnClick();
}
