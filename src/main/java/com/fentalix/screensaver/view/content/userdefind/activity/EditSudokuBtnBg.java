/*
 * Edits the background of the nine-grid password buttons by showing two Key previews of
 * EditType.Nine. One is in the normal display state and one in the pressed state, each in its own
 * container. Clicks on the normal key go to EditSudokuCancelListener and clicks on the pressed key
 * to EditSudokuConfirmListener. The right button only moves on to the line color and text page and
 * saves nothing here.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.screensaver.view.tools.Key.EditType;
import com.fentalix.screensaver.view.tools.Key.KeyDisplayState;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 宫格按钮编辑背景
 */
public class EditSudokuBtnBg extends BaseEditActivity{
	
	private LinearLayout normalLayout;
	private LinearLayout passedLayout;
	
	Key normalKey;
	Key passedKey;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_edit_btn_bg"));
		initBaseView(this);
		
		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑按钮背景");
		
		normalLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_edit_btn_normal"));
		passedLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_edit_btn_passed"));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		// The two keys differ only in display state and click listener; both are edited as
		// nine-grid buttons.
		normalKey = new Key(this);
		normalKey.setDisplayState(KeyDisplayState.Nor);
		normalKey.setEditType(EditType.Nine);
		
		passedKey = new Key(this);
		passedKey.setDisplayState(KeyDisplayState.Press);
		passedKey.setEditType(EditType.Nine);
		
		normalLayout.addView(normalKey, layoutParams);
		passedLayout.addView(passedKey, layoutParams);
		
		normalKey.setClickListener(new EditSudokuCancelListener(this));
		passedKey.setClickListener(new EditSudokuConfirmListener(this));
	}
	
	@Override
	public void rightBtnClick() {
		
		// No flags are set, so this page stays on the back stack under the next editor page.
		Intent intent = new Intent(this, EditSudokuLineColorAndText.class);
		startActivity(intent);
	}
}
