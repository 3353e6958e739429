/*
 * Swaps the parent password screen's layout for the diy variant, wrapped in an
 * AnimatedRelativeLayout driven by ContentEditor's first module.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.diy.ContentEditor;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

public class PasswordNumber4DiyActivity extends PasswordNumberActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	final void setLayout() {
		AnimModule diyModule = ContentEditor.getInstance().getFirstModule();
		RelativeLayout bak = new AnimatedRelativeLayout(this, this, diyModule);
		// ViewGroups skip their own onDraw by default, so this flag lets the animated layout draw.
		bak.setWillNotDraw(false);
		bak.addView(LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "activity_lock_password_set_4diy"), null), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		setContentView(bak);
	}
}
