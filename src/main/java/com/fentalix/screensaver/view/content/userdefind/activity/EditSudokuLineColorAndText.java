/*
 * Edits the prompt text and text color plus the slide-track line color of the pattern-lock skin. A
 * Tipboard prompt sits in the head area and a Keyboard preview in the body, each with its own
 * color chooser. rightBtnClick branches on whether PasswordTypeStore holds a type. With a type, it
 * saves both previews, hands the skin to EditorManager and starts LockPatternSetProcessActivity
 * for result; onActivityResult then captures the small picture, recycles EditorManager and returns
 * to EditActivity. Without a type, it saves, captures, logs a save event and returns at once.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.EditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordTypeStore;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.LockPatternSetProcessActivity;
import com.fentalix.screensaver.view.content.userdefind.helper.ViewCaptureHelper;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.Keyboard.DisplayMode;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 滑动轨迹颜色、提示文字编辑页
 */
public class EditSudokuLineColorAndText extends BaseEditActivity{
	
	LinearLayout textEditLayout;
	EditTextView textEditView;
	
	private LinearLayout headLayout;
	private LinearLayout bodyLayout;
	Keyboard keyboard;
	Tipboard tipboard;
	
	private ColorChoiceView textColorChoice;
	private ColorChoiceView lineColorChoice;
	
	Context context;

	/**
	 * Only request code 321 with a result other than RESULT_CANCELED completes the save, so
	 * backing out of password setup leaves the user here with the previews already saved by
	 * rightBtnClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 321: 设置密码页的请求码
		if (requestCode == 321
				&& resultCode != RESULT_CANCELED) {
			// This mirrors the save path of the no-type branch but skips the analytics event.
			ViewFactory.attachEditorListener(this, new SaveEditorListener(this));
			
			ViewCaptureHelper helper = new ViewCaptureHelper();
			Bitmap backPicture = helper.captureView(findViewById(ResourceUtil.getId(context, "layout_body")));
			// 将编辑区截图保存为皮肤小图
			helper.saveBitmap(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(context)
					.getAssembly()).getSmallPicturePath(this), backPicture);
			
			// The recycle comes after the snapshot and after the skin was handed over in
			// rightBtnClick, just before leaving for EditActivity.
			EditorManager.getInstance(this.getApplicationContext()).recycle();
			Intent intent = new Intent(this, EditActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(intent);
		}
		// super is called for every result, including the handled 321 case.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_line_color_text"));
		context = this;
		initBaseView(this);
		
		// The same check decides the branch in rightBtnClick, so the relabelled right button leads
		// to password setup rather than an immediate save.
		if (PasswordTypeStore.getInstance().getType() != null) {
			TextView textView = (TextView) findViewById(ResourceUtil.getId(EditSudokuLineColorAndText.this,
					"bottom_right_text"));
			textView.setText("设置密码");
		}
		
		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑文字及颜色");
		headLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_head"));
		bodyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_body"));
		textColorChoice = (ColorChoiceView) findViewById(ResourceUtil.getId(this, "line_color_text_color_choice_text"));
		lineColorChoice = (ColorChoiceView) findViewById(ResourceUtil.getId(this, "line_color_text_color_choice_line"));
		
		textEditLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_head_text_edit"));
		textEditView = (EditTextView) findViewById(ResourceUtil.getId(this, "layout_body_head_text_editview"));
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		tipboard = ViewFactory.createTipboard(this, 0);
		headLayout.addView(tipboard, layoutParams);
		// Created after the Tipboard so the line chooser below can read the keyboard's normal
		// color.
		keyboard = ViewFactory.createKeyboard(this, 0);
		bodyLayout.addView(keyboard, layoutParams);
		keyboard.setDisplayMode(DisplayMode.Preview);
		// The Tipboard is prepared for editing before its placeholder text and visibility are set.
		tipboard.prepareForEdit();
		tipboard.setTipText("点击这里输入提示文字");
		tipboard.setTipVisibility(0);
		// Head taps go to ShowKeyboardClickListener, which is given this activity.
		headLayout.setOnClickListener(new ShowKeyboardClickListener(this));
		
		textEditView.findViewById(ResourceUtil.getId(this, "userdefind_edit_save")).setOnClickListener(new ConfirmClickListener(this));
		ColorChoiceDelegate listener = new ColorChoiceDelegate(this);
		LineColorChoiceListener listener1= new LineColorChoiceListener(this);
		// Each chooser starts from its preview's current color: the text chooser from the
		// Tipboard, the line chooser from the keyboard's normal color.
		textColorChoice.setChoice(tipboard.getTextColor(), listener, "提示文字");
		lineColorChoice.setChoice(keyboard.getNormalColor(), listener1, "滑动轨迹");
	}
		
	@Override
	public void rightBtnClick() {
		// Re-read at click time, so if the store changes after onCreate, the button label and the
		// action can disagree.
		if (PasswordTypeStore.getInstance().getType() != null) {
			tipboard.save();
			keyboard.save();

			// The skin is registered with EditorManager before setup starts, because
			// onActivityResult recycles EditorManager after setup returns.
			EditorManager.getInstance(EditSudokuLineColorAndText.this)
					.setSkin((ScreenPasswordSkin) AssemblyEditorManager
							.getInstance(context).getAssembly());
			Intent intent = new Intent(this,
					LockPatternSetProcessActivity.class);
			intent.putExtra("edit_from_edit_skin", 1);
			// The request code 321 must match the check in onActivityResult, or the returning
			// setup result is ignored.
			startActivityForResult(intent, 321);
			
		} else {

			// 去掉编辑文字框
			textEditLayout.setVisibility(View.GONE);
			
			tipboard.save();
			keyboard.save();
			
			// Registered before the snapshot, as in onActivityResult.
			ViewFactory.attachEditorListener(this, new SaveEditorListener(this));
			
			ViewCaptureHelper helper = new ViewCaptureHelper();
			Bitmap backPicture = helper.captureView(findViewById(ResourceUtil.getId(context, "layout_body")));
			// 将编辑区截图保存为皮肤小图
			helper.saveBitmap(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(this)
					.getAssembly()).getSmallPicturePath(this), backPicture);

			DataCollector dateCollector = DataCollector.getInstance(EditSudokuLineColorAndText.this);
			String moudule = getString(ResourceUtil.getStringId(EditSudokuLineColorAndText.this,
					"module_edit"));
			String pageName = getString(ResourceUtil.getStringId(EditSudokuLineColorAndText.this,
					"edit_passwordskin"));
			String eventName = getString(ResourceUtil.getStringId(EditSudokuLineColorAndText.this,
					"module_edit_save_success"));
			dateCollector.collectEvent(moudule, pageName, eventName);

			// CLEAR_TOP plus SINGLE_TOP returns to an existing EditActivity and finishes the
			// editor pages stacked above it.
			Intent intent = new Intent(this, EditActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}
	
	
	
}
