package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 数字密码按钮编辑背景
 */
public class EditPWBtnBg extends BaseEditActivity{
	
	private LinearLayout bodyLayout;
	
	Keyboard keyboard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_pw_btn_bg"));
		initBaseView(this);
		
		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑按钮背景");
		
		bodyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_body"));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		keyboard = ViewFactory.createKeyboard(this, 1);
		bodyLayout.addView(keyboard, layoutParams);
		
		// 点击按键选择该按键的背景图
		keyboard.setKeyListener(new EditPWBtnBgKeyListener(this));
	}
	
	@Override
	public void rightBtnClick() {
		
		Intent intent = new Intent(this, EditPWColorAndText.class);
		startActivity(intent);
	}
}
