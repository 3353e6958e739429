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
import com.fentalix.screensaver.view.content.activity.PasswordNumberProcessActivity;
import com.fentalix.screensaver.view.content.userdefind.helper.ViewCaptureHelper;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 数字密码提示文字及颜色编辑页
 */
public class EditPWColorAndText extends BaseEditActivity {

	LinearLayout textEditLayout;
	EditTextView textEditView;

	private LinearLayout headLayout;
	private LinearLayout bodyLayout;
	Keyboard keyboard;
	Tipboard tipboard;
	/**
	 * 提示文字，字号随 EditPWSizeListener 改变
	 */
	TextView sizeChoice;

	private ColorChoiceView textColorChoice;

	Context context;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 321: 设置密码页的请求码
		if (requestCode == 321 && resultCode != RESULT_CANCELED) {
			ViewFactory.attachEditorListener(this, new EditPWRefreshListener(this));
			saveSmallPicture();

			EditorManager.getInstance(this.getApplicationContext()).recycle();
			backToEdit();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_pw_color_text"));
		context = this;
		initBaseView(this);

		if (PasswordTypeStore.getInstance().getType() != null) {
			TextView textView = (TextView) findViewById(ResourceUtil.getId(this, "bottom_right_text"));
			textView.setText("设置密码");
		}

		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑数字密码文字及颜色");
		headLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_head"));
		bodyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_body"));
		textEditLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_head_text_edit"));
		textEditView = (EditTextView) findViewById(ResourceUtil.getId(this, "layout_body_head_text_editview"));
		textColorChoice = (ColorChoiceView) findViewById(ResourceUtil.getId(this, "line_color_text_color_choice_text"));

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		tipboard = ViewFactory.createTipboard(this, 1);
		headLayout.addView(tipboard, layoutParams);
		keyboard = ViewFactory.createKeyboard(this, 1);
		bodyLayout.addView(keyboard, layoutParams);
		// 这里只编辑文字和颜色，按键不响应
		keyboard.setKeyListener(new EditPWEmptyKeyListener(this));
		sizeChoice = tipboard;

		tipboard.prepareForEdit();
		tipboard.setTipText("点击这里输入提示文字");
		tipboard.setTipVisibility(0);
		headLayout.setOnClickListener(new EditPWShowHintListener(this));

		textEditView.findViewById(ResourceUtil.getId(this, "userdefind_edit_save")).setOnClickListener(new EditPWConfirmClickListener(this));
		textColorChoice.setChoice(tipboard.getTextColor(), new EditPWColorListener(this), "提示文字");
	}

	@Override
	public void rightBtnClick() {
		// 去掉编辑文字框
		textEditLayout.setVisibility(View.GONE);

		tipboard.save();
		keyboard.save();

		if (PasswordTypeStore.getInstance().getType() != null) {
			EditorManager.getInstance(this).setSkin((ScreenPasswordSkin) AssemblyEditorManager
					.getInstance(context).getAssembly());
			Intent intent = new Intent(this, PasswordNumberProcessActivity.class);
			intent.putExtra("edit_from_edit_skin", 1);
			startActivityForResult(intent, 321);
		} else {
			ViewFactory.attachEditorListener(this, new EditPWApplyListener(this));
			saveSmallPicture();

			DataCollector dateCollector = DataCollector.getInstance(this);
			String moudule = getString(ResourceUtil.getStringId(this, "module_edit"));
			String pageName = getString(ResourceUtil.getStringId(this, "edit_passwordskin"));
			String eventName = getString(ResourceUtil.getStringId(this, "module_edit_save_success"));
			dateCollector.collectEvent(moudule, pageName, eventName);

			backToEdit();
		}
	}

	/**
	 * 将编辑区截图保存为皮肤小图
	 */
	private void saveSmallPicture() {
		ViewCaptureHelper helper = new ViewCaptureHelper();
		Bitmap backPicture = helper.captureView(findViewById(ResourceUtil.getId(context, "layout_body")));
		helper.saveBitmap(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(this)
				.getAssembly()).getSmallPicturePath(this), backPicture);
	}

	private void backToEdit() {
		Intent intent = new Intent(this, EditActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
}
