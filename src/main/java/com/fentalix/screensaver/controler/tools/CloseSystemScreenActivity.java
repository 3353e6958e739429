package com.fentalix.screensaver.controler.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 关闭系统锁屏的引导页
 * 盖在系统锁屏设置界面之上，显示extra "message"中的操作步骤，点击后关闭
 */
public class CloseSystemScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		TextView messageView = new TextView(this);
		messageView.setText(getIntent().getStringExtra("message"));
		messageView.setTextColor(Color.WHITE);
		messageView.setBackgroundColor(0xCC000000);
		messageView.setGravity(Gravity.CENTER);
		int padding = (int) (16 * density);
		messageView.setPadding(padding, padding, padding, padding);
		messageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(messageView);
	}
}
