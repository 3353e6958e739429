package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.PasswordTypeStore;
import com.fentalix.screensaver.view.content.activity.edit.EditSkinActivity;

/**
 * 编辑密码皮肤前选择密码类型(图案或数字), 然后进入密码皮肤列表
 */
public class PasswordTypeActivity extends Activity implements View.OnClickListener {
	private Button patternButton;
	private Button numberButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView title = new TextView(this);
		title.setText("请选择密码类型");
		title.setTextSize(18);
		layout.addView(title);
		patternButton = new Button(this);
		patternButton.setText("图案密码");
		patternButton.setOnClickListener(this);
		layout.addView(patternButton);
		numberButton = new Button(this);
		numberButton.setText("数字密码");
		numberButton.setOnClickListener(this);
		layout.addView(numberButton);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == patternButton) {
			PasswordTypeStore.getInstance().setType("lock_password_nine");
		} else if (v == numberButton) {
			PasswordTypeStore.getInstance().setType("lock_password_number");
		} else {
			return;
		}
		Intent intent = new Intent(this, EditSkinActivity.class);
		// 带上 edit_assembly, edit_commonresource
		intent.putExtras(getIntent());
		startActivity(intent);
		finish();
	}
}
