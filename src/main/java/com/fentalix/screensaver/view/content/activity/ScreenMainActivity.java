package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;

/**
 * 升级后第一次启动: 可查看新版本介绍(网页)或直接进入欢迎页要去的界面(extra goToClass)
 */
public class ScreenMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		String goToClass = bundle.getString("goToClass");

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView title = new TextView(this);
		title.setText("锁屏已升级到 " + ConvertUtils.getVersionName(this));
		title.setTextSize(20);
		layout.addView(title);

		Button updatesButton = new Button(this);
		updatesButton.setText("查看新版本介绍");
		updatesButton.setOnClickListener(new UpdatesWebClickListener(this, bundle, goToClass));
		layout.addView(updatesButton);

		Button enterButton = new Button(this);
		enterButton.setText("立即体验");
		enterButton.setOnClickListener(new ClassLaunchClickListener(this, goToClass, bundle));
		layout.addView(enterButton);
		setContentView(layout);
	}
}
