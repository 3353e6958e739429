/*
 * Builds the editor for the prompt text and text color of the voice-password skin. It shows a
 * Tipboard in the head area and an inflated VoiceContent preview in the body, plus a text edit
 * panel and a color chooser. Head taps, the panel's save button and color picks are each handled
 * by a separate listener class that is given this activity. rightBtnClick hides the panel, saves
 * both previews, captures "layout_body" as the skin's small picture, logs a save event and returns
 * to EditActivity.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.userdefind.helper.ViewCaptureHelper;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.screensaver.view.tools.VoiceContent;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 语音密码提示文字及颜色编辑页
 */
public class EditSpeechColorAndText extends BaseEditActivity{
	
	/**
	 * Edit panel hidden at the start of rightBtnClick, which runs before the snapshot is taken.
	 */
	LinearLayout textEditLayout;
	EditTextView textEditView;
	
	private LinearLayout headLayout;
	private LinearLayout bodyLayout;
	Tipboard tipboard;
	
	private VoiceContent voiceContent;
	
	private ColorChoiceView textColorChoice;
	
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_speech_color_text"));
		// Kept so rightBtnClick can resolve the "layout_body" id through the same context.
		context = this;
		initBaseView(this);
		
		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑语音密码文字及颜色");
		headLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_head"));
		textEditLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_head_text_edit"));
		bodyLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "layout_body_body"));
		textEditView = (EditTextView) findViewById(ResourceUtil.getId(this, "layout_body_head_text_editview"));
		textColorChoice = (ColorChoiceView) findViewById(ResourceUtil.getId(this, "line_color_text_color_choice_text"));
		
		//加载语音界面
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        // Inflated with a null parent and attachToRoot false, so it only gets its size from the
        // fill-parent params passed when it is added to bodyLayout below.
        voiceContent = (VoiceContent) inflater.inflate(ResourceUtil.getLayoutId(this, "layout_password_keyboard_voice_mould"), null, false);
        
		tipboard = ViewFactory.createTipboard(this, 2);
		
		// The same fill-parent params object is used for both added views, so each fills its
		// container.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		bodyLayout.addView(voiceContent, layoutParams);
		headLayout.addView(tipboard, layoutParams);
		
		tipboard.setTipText("点击这里输入提示文字");
		tipboard.setTipVisibility(0);// 显示提示文字
		
		// Taps anywhere in the head container, not only on the Tipboard text, go to
		// EditSpeechShowListener.
		headLayout.setOnClickListener(new EditSpeechShowListener(this));
		
		textEditView.findViewById(ResourceUtil.getId(this, "userdefind_edit_save")).setOnClickListener(new EditSpeechConfirmClickListener(this));
		EditSpeechColorListener colorlistener = new EditSpeechColorListener(this);
		// The chooser is seeded with the Tipboard's current text color, so this call must follow
		// createTipboard.
		textColorChoice.setChoice(tipboard.getTextColor(), colorlistener, "提示文字");
	}
		
	@Override
	public void rightBtnClick() {
		// 去掉编辑文字框
		textEditLayout.setVisibility(View.GONE);
		
		// Both previews are saved before the snapshot and before leaving, so the saved state and
		// the small picture come from the same edit.
		tipboard.save();
		
		voiceContent.save();
		
		ViewFactory.attachEditorListener(this, new EditSpeechEmptyListener(this));
		
		ViewCaptureHelper helper = new ViewCaptureHelper();
		// The bitmap is written to the small-picture path of the current assembly; the cast throws
		// ClassCastException if that assembly is not a ScreenPasswordSkin.
		Bitmap backPicture = helper.captureView(findViewById(ResourceUtil.getId(context, "layout_body")));
		// 将编辑区截图保存为皮肤小图
		helper.saveBitmap(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(this)
				.getAssembly()).getSmallPicturePath(this), backPicture);

		// Module, page and event labels for the save event are all read from string resources.
		DataCollector dateCollector = DataCollector.getInstance(EditSpeechColorAndText.this);
		String moudule = getString(ResourceUtil.getStringId(EditSpeechColorAndText.this,
				"module_edit"));
		String pageName = getString(ResourceUtil.getStringId(EditSpeechColorAndText.this,
				"edit_passwordskin"));
		String eventName = getString(ResourceUtil.getStringId(EditSpeechColorAndText.this,
				"module_edit_save_success"));
		dateCollector.collectEvent(moudule, pageName, eventName);

		
		Intent intent = new Intent(this, EditActivity.class);
		// With CLEAR_TOP plus SINGLE_TOP, an existing EditActivity in the task has the activities
		// above it, this one included, finished and receives the intent through onNewIntent rather
		// than being recreated.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}
	
	
	
}
