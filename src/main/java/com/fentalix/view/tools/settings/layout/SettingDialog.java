/*
 * Base for modal editors of one Setting: a header with the setting's title, a content view
 * supplied by the subclass, and a confirm button that calls changeSetting and then dismiss. The
 * whole layout is built inside the constructor, so a subclass's getContentView runs before that
 * subclass's own constructor body and may rely only on getSetting and getContext. Closing the
 * dialog any other way leaves the setting unchanged.
 */
package com.fentalix.view.tools.settings.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.convert.util.DensityUtil;
import com.fentalix.controler.tools.settings.model.Setting;
import com.fentalix.view.tools.settings.view.SettingButton;
import com.fentalix.view.tools.settings.view.ViewStyle;
import com.fentalix.view.tools.settings.view.TextViewHeader;

public abstract class SettingDialog extends Dialog implements View.OnClickListener {

	private Setting setting;

	private TextViewHeader titleView;
	private SettingButton confirmButton;

	public SettingDialog(Context context, Setting setting) {
		super(context);
		// Assigned before setContentView so that getContentView can read it.
		this.setting = setting;

		// 去掉dialog的标题等
		Window window = getWindow();
		// requestFeature must come before any content is set, which is why it runs before
		// setContentView().
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// 去掉了黑色边框
		window.setBackgroundDrawable(new ColorDrawable());

		setContentView();
	}

	/**
	 * 描述：设置设置项为最新值。
	 */
	public abstract void changeSetting();

	/**
	 * 描述：取出显示在对话框中的视图。
	 * 
	 * @return 显示的视图。
	 */
	public abstract View getContentView();

	public Setting getSetting() {
		return setting;
	}

	@Override
	public void onClick(View v) {
		// 保存设置
		changeSetting();

		// 关闭对话框
		dismiss();
	}

	/**
	 * 描述：设置对话框。
	 */
	public void setContentView() {
		// 布局
		// 添加最外面的线性布局(放置标题和子布局)
		LinearLayout totalLayout = new LinearLayout(getContext());
		totalLayout.setOrientation(LinearLayout.VERTICAL);
		// 80% of the display width; 1080 px gives 864, and integer division truncates.
		int dialogWidth = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth() * 8 / 10;
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		totalLayout.setLayoutParams(linearParams);

		// 添加子线性布局
		LinearLayout childLayout = new LinearLayout(getContext());
		childLayout.setOrientation(LinearLayout.VERTICAL);
		// The same params object sizes both the outer and the inner layout.
		childLayout.setLayoutParams(linearParams);
		childLayout.setBackgroundResource(ViewStyle.dialogBackground);
		// This padding and the content margins below are raw pixels, not dp.
		childLayout.setPadding(10, 10, 10, 10);

		// 标题
		titleView = new TextViewHeader(getContext());
		titleView.setGravity(Gravity.CENTER);
		titleView.setHeight(DensityUtil.dipToPx(getContext(), 50));
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		totalLayout.addView(titleView, titleParams);

		// 在线性布局中放置设置项视图
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		View contentView = getContentView();
		// The content is measured without constraints to learn its natural height before the cap
		// is applied.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		// Content taller than two thirds of the display is clamped: on a 1920 px display, a 1500
		// px list gets 1280, and RadioGroupDialog's ScrollView scrolls the rest.
		if (contentView.getMeasuredHeight() > getWindow().getWindowManager().getDefaultDisplay().getHeight() * 2 / 3) {
			contentParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight() * 2 / 3;
		}
		contentParams.leftMargin = 80;
		contentParams.rightMargin = 0;
		contentParams.topMargin = 5;
		childLayout.addView(contentView, contentParams);

		// 确认按键
		confirmButton = new SettingButton(getContext());
		confirmButton.setOnClickListener(this);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(getContext(), 45));
		buttonParams.leftMargin = DensityUtil.dipToPx(getContext(), 20);
		buttonParams.rightMargin = DensityUtil.dipToPx(getContext(), 20);
		buttonParams.bottomMargin = DensityUtil.dipToPx(getContext(), 5);
		buttonParams.topMargin = DensityUtil.dipToPx(getContext(), 5);
		childLayout.addView(confirmButton, buttonParams);

		// 将设置项布局放入线性布局
		totalLayout.addView(childLayout);

		// 设置标题和按键文本
		titleView.setText(getSetting().getTitle());
		confirmButton.setText("确定");

		// 内容布局
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// 测量之后再设置内容视图
		totalLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// Calls the window's own setContentView; the enclosing no-argument method is an overload,
		// not one of Dialog's setContentView methods.
		getWindow().setContentView(totalLayout, params);
	}

}
