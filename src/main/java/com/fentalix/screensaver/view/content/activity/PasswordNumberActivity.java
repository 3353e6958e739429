package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.KeyClickListener;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.layout.BaseSettingActivity;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字密码设置界面
 * 已有密码时(extra lock_has_password)先验证旧密码，再按 lock_go 继续：关闭密码、改设九宫格或重设数字密码
 */
public class PasswordNumberActivity extends BaseSettingActivity implements View.OnClickListener, KeyClickListener {
	Keyboard keyboard;
	/**
	 * 键盘上的按键，顺序为1..9、0
	 */
	private List keys = new ArrayList();
	private TextView notifyText;
	private TextView inputText;
	private Button confirmButton;
	private Button resetButton;
	private Context context;
	/**
	 * 已输入的数字
	 */
	private String password = "";
	private int editFromSkin;
	private String hasPasswordFlag;
	private String oldPassword = null;
	private String nextAction;

	void setLayout() {
		this.setContentView(ResourceUtil.getLayoutId(context, "activity_lock_password_set"));
	}

	private void collectKeys(ViewGroup parent) {
		for (int i = 0, n = parent.getChildCount(); i < n; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof Key) {
				keys.add(child);
			} else if (child instanceof ViewGroup) {
				collectKeys((ViewGroup) child);
			}
		}
	}

	private void clearInput() {
		password = "";
		inputText.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v == resetButton) {
			clearInput();
			return;
		}
		if (password.length() == 4) {
			if (editFromSkin != 0) {
				this.setResult(100);
			}
			SettingsStore.getInstance(context).putString("lock_password_number", password);
			SettingsStore.getInstance(context).putGroup("lock_password_group", "lock_password_number");
			Toast.makeText(this, getResources().getString(ResourceUtil.getStringId(context, "toast_password_number_set_success")), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onKeyClick(Key key) {
		if (password.length() >= 4) {
			return;
		}
		password = password + (keys.indexOf(key) + 1) % 10;
		StringBuilder mask = new StringBuilder();
		for (int i = 0; i < password.length(); i++) {
			mask.append("●");
		}
		inputText.setText(mask.toString());
		if (password.length() < 4 || oldPassword == null || oldPassword.length() == 0) {
			return;
		}
		//验证旧密码
		if (password.equals(oldPassword)) {
			if (nextAction != null) {
				if (nextAction.equals("lock_password_nine")) {
					startActivity(new Intent(this, LockPatternSetActivity.class));
					finish();
				} else if (nextAction.equals("lock_password_no")) {
					SettingsStore.getInstance(this).putGroup("lock_password_group", "lock_password_no");
					finish();
				} else if (nextAction.equals("lock_password_number")) {
					notifyText.setText(ResourceUtil.getStringId(context, "password_type_newnumber_password"));
					confirmButton.setVisibility(View.VISIBLE);
					resetButton.setVisibility(View.VISIBLE);
					oldPassword = null;
					clearInput();
				}
			}
		} else {
			notifyText.setText(ResourceUtil.getStringId(context, "password_passwordnotmatch"));
			clearInput();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentManager2.getInstance(this).restoreBundle(savedInstanceState);

		context = this;
		setLayout();
		if (getIntent().getExtras() != null) {
			hasPasswordFlag = getIntent().getExtras().getString("lock_has_password");
		}
		editFromSkin = getIntent().getIntExtra("edit_from_edit_skin", 0);
		keyboard = (Keyboard) findViewById(ResourceUtil.getViewId(context, "lock_password_set_keyboard"));
		collectKeys(keyboard);
		keyboard.setKeyListener(this);
		notifyText = (TextView) findViewById(ResourceUtil.getViewId(context, "lock_password_set_text_notify"));
		inputText = (TextView) findViewById(ResourceUtil.getViewId(context, "lock_password_set_text_input"));
		confirmButton = (Button) findViewById(ResourceUtil.getViewId(context, "lock_password_set_button_confirm"));
		confirmButton.setOnClickListener(this);
		resetButton = (Button) findViewById(ResourceUtil.getViewId(context, "lock_password_set_button_reset"));
		resetButton.setOnClickListener(this);
		this.findViewById(ResourceUtil.getViewId(this, "lock_password_set_back")).setOnClickListener(new FinishClickListener(this));
		//改密码
		if (hasPasswordFlag != null) {
			nextAction = getIntent().getExtras().getString("lock_go");
			oldPassword = SettingsStore.getInstance(context).getString("lock_password_number");
			notifyText.setText(ResourceUtil.getStringId(this, "password_type_oldnumber_password"));
			confirmButton.setVisibility(View.INVISIBLE);
			resetButton.setVisibility(View.INVISIBLE);
		} else {
			notifyText.setText(ResourceUtil.getStringId(context, "password_type_newnumber_password"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (keyboard != null && editFromSkin == 0) {
			keyboard.release();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		ContentManager2.getInstance(this).saveBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
