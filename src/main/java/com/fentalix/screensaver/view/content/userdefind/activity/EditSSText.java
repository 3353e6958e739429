package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fentalix.assembly.tools.ResourceMaker;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextModuleView;
import com.fentalix.tool.ResourceUtil;

/**
 * 锁屏编辑页
 * 自定义文字编辑页：文字内容、文字颜色、阴影颜色及阴影大小
 * extra: edit_assembly 文字部件(CustomTextAssembly), commonresource_id 所属屏保
 */
public class EditSSText extends BaseEditActivity {

	/**
	 * 文字颜色
	 */
	int textColor;
	/**
	 * 阴影颜色
	 */
	int textSize;
	/**
	 * 阴影大小
	 */
	int progress;

	EditTextModuleView preview;
	View textEditLayout;
	Context context;
	CustomText showTextView;
	ScreenAssembly assembly;

	private String resourceId;

	CommonResource getResource() {
		return ContentManager.getInstance(this).getResourceById(resourceId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_userdefind_text_style"));
		context = this;
		initBaseView(this);

		TextView headTitle = (TextView) findViewById(ResourceUtil.getId(this, "layout_header_title"));
		headTitle.setText("编辑文字");

		assembly = (ScreenAssembly) getIntent().getParcelableExtra("edit_assembly");
		resourceId = getIntent().getStringExtra("commonresource_id");
		showTextView = (CustomText) assembly.getAssemblyParts().get(0);
		textColor = Color.parseColor(showTextView.getTextColor());
		textSize = Color.parseColor(showTextView.getShadowColor());
		progress = showTextView.getShadowSize();

		preview = (EditTextModuleView) findViewById(ResourceUtil.getId(this, "userdefind_text_preview"));
		preview.setText(showTextView);
		preview.setTextStyle(textColor, textSize, progress);
		preview.setOnClickListener(new EditSSShowTextListener(this));

		textEditLayout = findViewById(ResourceUtil.getId(this, "layout_body_head_text_edit"));
		textEditLayout.findViewById(ResourceUtil.getId(this, "userdefind_edit_save")).setOnClickListener(new EditSSConfirmClickListener(this));

		ColorChoiceView textColorChoice = (ColorChoiceView) findViewById(ResourceUtil.getId(this, "text_style_text_color_choice"));
		textColorChoice.setChoice(textColor, new EditSSColorListener(this), "文字颜色");
		ColorChoiceView shadowColorChoice = (ColorChoiceView) findViewById(ResourceUtil.getId(this, "text_style_shadow_color_choice"));
		shadowColorChoice.setChoice(textSize, new EditSSSizeListener(this), "阴影颜色");
		SeekBar shadowSizeBar = (SeekBar) findViewById(ResourceUtil.getId(this, "text_style_shadow_size"));
		shadowSizeBar.setProgress(progress);
		shadowSizeBar.setOnSeekBarChangeListener(new EditSSSeekBarListener(this));
	}

	@Override
	public void rightBtnClick() {
		showTextView.setTextColor(Integer.toHexString(textColor));
		showTextView.setShadowColor(Integer.toHexString(textSize));
		showTextView.setShadowSize(progress);
		AssemblyManager.getInstance().replaceAssembly(getResource(), assembly);
		new ResourceManager(this).applyResource(this, getResource(), true);
		// 同其它部件的确定（SaveResourceThread）：编辑目录重新打包成主题，编辑页随之刷新
		new ResourceMaker(PathUtils.getZipPath(getResource(), this)).compress(PathUtils.getEditorDir(this));
		sendBroadcast(new Intent("edit_allview_change"));
		finish();
	}
}
