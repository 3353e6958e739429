package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 防止按Home键跳过锁屏: 把本应用设为Home(清除默认桌面后按Home键选择本应用),
 * 再选择按Home键后真正进入的桌面.
 */
public class SettingsHomesActivity extends Activity {
	TextView statusText;
	ImageView clearLauncherImage;
	ImageView setLauncherImage;
	View homesLayout;
	View chooseLayout;
	private boolean userActed = false;
	private Handler handler = new SettingsHomesHandler(this);

	// 用户点了设置项(离开本界面去设置Home)
	static void access$2700(SettingsHomesActivity activity, boolean acted) {
		activity.userActed = acted;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout homes = new LinearLayout(this);
		homes.setOrientation(LinearLayout.VERTICAL);
		TextView methodText = new TextView(this);
		methodText.setText("方法一:清除默认桌面, 按Home键后选择本锁屏");
		homes.addView(methodText);
		clearLauncherImage = new ImageView(this);
		clearLauncherImage.setImageResource(ResourceUtil.getDrawableId(this, "settings_dialog_clearlauncher_on"));
		clearLauncherImage.setOnClickListener(new SettingsHomesClearClickListener(this));
		homes.addView(clearLauncherImage);
		setLauncherImage = new ImageView(this);
		setLauncherImage.setImageResource(ResourceUtil.getDrawableId(this, "settings_dialog_setlauncher_off"));
		setLauncherImage.setOnClickListener(new SettingsHomesLauncherClickListener(this));
		homes.addView(setLauncherImage);
		statusText = new TextView(this);
		statusText.setOnClickListener(new SettingsHomesToggleClickListener(this));
		homes.addView(statusText);
		homesLayout = homes;
		root.addView(homes);

		LinearLayout choose = new LinearLayout(this);
		choose.setOrientation(LinearLayout.VERTICAL);
		TextView chooseText = new TextView(this);
		chooseText.setText("选择按Home键后进入的桌面");
		choose.addView(chooseText);
		Button chooseButton = new Button(this);
		chooseButton.setText("选择桌面");
		chooseButton.setOnClickListener(new SettingsHomesDialogClickListener(this));
		choose.addView(chooseButton);
		choose.setVisibility(View.GONE);
		chooseLayout = choose;
		root.addView(choose);

		setContentView(root);
		handler.sendEmptyMessage(5300);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设好Home回来后, 接着选择真正的桌面
		if (userActed && ConvertUtils.isDefaultHome(this)) {
			userActed = false;
			homesLayout.setVisibility(View.GONE);
			chooseLayout.setVisibility(View.VISIBLE);
		}
	}
}
