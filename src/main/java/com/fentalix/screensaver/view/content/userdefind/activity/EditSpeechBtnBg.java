package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.tools.VoiceContent;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 语音密码按钮编辑背景
 */
public class EditSpeechBtnBg extends BaseEditActivity{
	
	private LinearLayout bodyLayout;
	
	/**
	 * 语音按钮，点击后选择按钮背景图
	 */
	VoiceContent editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_speech_btn_bg"));
		initBaseView(this);
		
		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑按钮背景");
		
		bodyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_body"));
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		editor = (VoiceContent) inflater.inflate(ResourceUtil.getLayoutId(this, "layout_password_keyboard_voice_mould"), null, false);
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		bodyLayout.addView(editor, layoutParams);
		
		editor.setOnClickListener(new EditSpeechBtnBgClickListener(this));
	}
	
	@Override
	public void rightBtnClick() {
		
		Intent intent = new Intent(this, EditSpeechColorAndText.class);
		startActivity(intent);
	}
}
