/*
 * Replaces the pattern-setup layout with an AnimatedLayout driven by ContentEditor's first
 * animation module, with the inflated "activity_lock_pattern_set_4diy" view inside it. The base
 * onCreate calls setLayout before its findViewById lookups, so this layout must provide the same
 * view ids.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.diy.ContentEditor;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

public class LockPatternSet4DiyActivity extends LockPatternSetActivity {

	@Override
	protected final void setLayout() {
		AnimModule module = ContentEditor.getInstance().getFirstModule();
		AnimatedLayout lsLayout = new AnimatedLayout(this, this, module);
		// ViewGroups skip onDraw by default; clearing willNotDraw lets the animated layout draw
		// itself.
		lsLayout.setWillNotDraw(false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		View layoutView = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "activity_lock_pattern_set_4diy"),
				null);
		lsLayout.addView(layoutView, params);

		this.setContentView(lsLayout);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
