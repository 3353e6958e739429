/*
 * Lets the user draw a nine-point lock pattern. The Keyboard view reports strokes through
 * SlideListener. onSlideStart clears the pending pattern, and onSlideOver accepts a new pattern of
 * at least 4 points. In change mode, onSlideOver first checks the stroke against the stored
 * "lock_password_nine" and then follows "lock_go". The confirm button writes the pending pattern
 * to SettingsStore and closes the screen. ContentManager2 state is saved and restored with the
 * instance state.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.Keyboard.DisplayMode;
import com.fentalix.screensaver.view.tools.SlideListener;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.layout.BaseSettingActivity;
import com.tendcloud.tenddata.TCAgent;

public class LockPatternSetActivity extends BaseSettingActivity implements View.OnClickListener,SlideListener {
	Keyboard keyboard;
	
	private TextView notifyText;
	private Button confirmButton;
	private Button resetButton;
	private CheckBox showLineCheck;
	private TextView showLineDescription;
	private Context context;
	String pattern;
	private int editFromSkin;
	private String hasPasswordFlag;
	private String oldPattern = null;
	private String nextAction; 
	private String key;

	/**
	 * Hook that subclasses override; onCreate calls it before any view lookup. It uses the context
	 * field, so context must be assigned first.
	 */
	protected void setLayout(){
		this.setContentView(ResourceUtil.getLayoutId(context, "activity_lock_pattern_set"));		
	}
	@Override
	public void onClick(View v) {
		// Confirm does nothing until a stroke of 4 or more points has set pattern; a new stroke
		// clears it again.
		if (pattern != null) {
			// A non-zero "edit_from_edit_skin" extra makes the screen return result code 100.
			if (editFromSkin != 0) {
				this.setResult(100);
			}
			// With a key extra, only "lock_second_nine" stores the pattern under that key and
			// closes; any other key leaves the screen open.
			if (key != null) {
				if (key.equals("lock_second_nine")) {
					SettingsStore.getInstance(context).putString(key, pattern);
					Toast.makeText(
							this,
							getResources().getString(
									ResourceUtil.getStringId(
											context,
											"toast_password_gridview_set_success")),
							Toast.LENGTH_SHORT).show();
					finish();
				}
			} else {
				// The default path stores the line setting and the pattern, then makes
				// "lock_password_nine" the active entry of "lock_password_group".
				SettingsStore.getInstance(context).putBoolean(
						"lock_pattern_line",
						showLineCheck.isChecked());
				SettingsStore.getInstance(context).putString(
						"lock_password_nine", pattern);
				SettingsStore.getInstance(context).putGroup(
						"lock_password_group",
						"lock_password_nine");
				
				Toast.makeText(
						this,
						getResources().getString(
								ResourceUtil.getStringId(
										context,
										"toast_password_gridview_set_success")),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentManager2.getInstance(this).restoreBundle(savedInstanceState);
		
		// Must run before setLayout, which reads context.
		context = this;
		setLayout();
		// Extras may be absent; the later getExtras call in change mode runs only when
		// hasPasswordFlag is non-null, which requires extras to exist.
		if(getIntent().getExtras()!=null){
			key = getIntent().getExtras().getString("key");
			hasPasswordFlag = getIntent().getExtras().getString("lock_has_password");
		}
		editFromSkin = getIntent().getIntExtra("edit_from_edit_skin", 0);
		keyboard = (Keyboard) findViewById(ResourceUtil.getViewId(context, "lock_pattern_set_lock_pattern"));
		keyboard.setSlideListener(this);
		notifyText = (TextView) findViewById(ResourceUtil.getViewId(context,"lock_pattern_set_text_notify"));
		confirmButton = (Button) findViewById(ResourceUtil.getViewId(context,"lock_pattern_set_button_confirm"));
		confirmButton.setOnClickListener(this);
		resetButton = (Button) findViewById(ResourceUtil.getViewId(context,"lock_pattern_set_button_reset"));
		resetButton.setOnClickListener(new ResetClickListener(this));

		showLineCheck = (CheckBox)findViewById(ResourceUtil.getViewId(context, "lock_pattern_set_check_showline"));
		showLineDescription = (TextView)findViewById(ResourceUtil.getViewId(context, "lock_pattern_showlinedes"));
		if(SettingsStore.getInstance(context).getBoolean("lock_pattern_line")){
			showLineCheck.setChecked(true);
		}else{
			showLineCheck.setChecked(false);
		}
		this.findViewById(
				ResourceUtil.getViewId(this, "lock_password_set_back"))
				.setOnClickListener(new CloseClickListener(this));
		//改密码
		if (hasPasswordFlag != null) {
			// Change mode: the stored pattern is loaded, and the line option and both buttons stay
			// hidden until that pattern is drawn again. INVISIBLE keeps their layout space.
			nextAction = getIntent().getExtras().getString("lock_go");
			oldPattern = SettingsStore.getInstance(context).getString("lock_password_nine");
			showLineCheck.setVisibility(View.GONE);
			showLineDescription.setVisibility(View.GONE);
			notifyText.setText(ResourceUtil.getStringId(this, "password_type_oldnine_password"));
			confirmButton.setVisibility(View.INVISIBLE);
			resetButton.setVisibility(View.INVISIBLE);
		} else {
			notifyText.setText(ResourceUtil.getStringId(context, "password_type_newnine_password"));
		}
	}
	@Override
	protected void onDestroy() {
		Log.i("uuu", "-------onDestroy");
		super.onDestroy();
		// The keyboard is released only when the screen was not opened from the skin editor.
		if(keyboard!=null && editFromSkin==0){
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
		// ContentManager2's state is written before super, so it goes into the same bundle that
		// onCreate restores.
		ContentManager2.getInstance(this).saveBundle(outState);
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onSlideStart() {
		notifyText.setText(ResourceUtil.getStringId(context,"leavefingure"));
		pattern = null;
	}
	@Override
	public void onSlideOver(String patternInput, boolean isDrawing) {
		// Calls made while the finger is still drawing are ignored; only the finished stroke
		// counts.
		if (isDrawing){
			return;
		}

		// New-pattern mode applies when no old pattern is held, including a stored empty string. A
		// 3-point stroke shows Wrong and leaves pattern null, so confirm stays inactive.
		if (oldPattern == null || oldPattern.length() == 0) {	
				if(patternInput.length() >= 4){
					pattern = patternInput;
				}
				if (patternInput.length() < 4) {
					keyboard.setDisplayMode(DisplayMode.Wrong);
					notifyText.setText(ResourceUtil.getStringId(context, "connectatleastfourpoint_tryagain"));
				}
		} else{
			// On a match, "lock_password_number" opens PasswordNumberActivity with
			// "father_change". "lock_password_no" sets the group to "lock_password_no" and closes.
			// "lock_password_nine" clears oldPattern, so the next stroke takes the new-pattern
			// branch. A null "lock_go" does nothing.
			if(patternInput.equals(oldPattern)){
				if (nextAction != null) {
					if (nextAction.equals("lock_password_number")) {
						Intent i = new Intent(this,
								PasswordNumberActivity.class);
						i.putExtra("father_change", true);
						startActivity(i);
						finish();
					} else if (nextAction.equals("lock_password_no")) {
						SettingsStore.getInstance(LockPatternSetActivity.this).putGroup("lock_password_group",
									"lock_password_no");
						finish();
					} else if (nextAction.equals("lock_password_nine")) {
						notifyText.setText(ResourceUtil.getStringId(context, "password_type_newnine_password"));
						confirmButton.setVisibility(View.VISIBLE);
						resetButton.setVisibility(View.VISIBLE);
						showLineCheck.setVisibility(View.VISIBLE);
						showLineDescription.setVisibility(View.VISIBLE);
						keyboard.clearSelection();
						oldPattern = null;
					}
				}
			}else{
				// A mismatch shows the error and keeps the screen waiting for another attempt.
				notifyText.setText(ResourceUtil.getStringId(context, "password_passwordnotmatch"));
				keyboard.setDisplayMode(DisplayMode.Wrong);
			}
		}
	}
}
