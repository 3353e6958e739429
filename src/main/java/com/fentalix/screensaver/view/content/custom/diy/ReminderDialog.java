/*
 * Builds a reminder dialog entirely in code: a title bar, then a message area holding the text, a
 * check box row marked as not reminding again, and a row of confirm and cancel buttons. Subclasses
 * supply onConfirm and onCancel, which the button listeners call with the check box so they can
 * read its state. show and dismiss act only while the owning activity is not finishing.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 带“不再提示”选项的提醒对话框
 * 
 */
public abstract class ReminderDialog {
	/**
	 * Created once in the constructor and reused by show and dismiss.
	 */
	private Dialog dialog;

	/**
	 * Must be an Activity, because the constructor, show and dismiss all cast it.
	 */
	private Context context;

	/**
	 * These three sizes are in sp, the unit TextView.setTextSize(float) uses, and are shared by
	 * every instance.
	 */
	private static int titleTextSize = 18;
	
	private static int messageTextSize = 16;
	
	private static int buttonTextSize = 18;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * 显示对话框的上下文
	 * @param titleText
	 * 对话框标题内容
	 * @param messageText
	 * 对话框显示的内容
	 * @param confirmText
	 * 确认按钮的显示文字
	 * @param cancelText
	 * 取消按钮的显示文字
	 */
	public ReminderDialog(Context context, String titleText, String messageText, String confirmText, String cancelText) {
		this.context = context;
		this.dialog = new Dialog(context);
		
		Window win = dialog.getWindow();

		// Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView,
		// which is why content is set last.
		win.requestFeature(1);
		// An empty ColorDrawable is transparent, so only the backgrounds of the views built below
		// show.
		win.setBackgroundDrawable(new ColorDrawable());

		// The screen metrics supply the dialog width used below.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		
		// Resources are looked up by name at run time; all three text colors read the same color
		// resource.
		int titleBgId = ResourceUtil.getDrawableId(context, "dialog_title_bg");
		int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int messageBgId = ResourceUtil.getDrawableId(context, "dialog_message_bg");
		int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int buttonBgId = ResourceUtil.getDrawableId(context, "button_1_bg");
		int buttonColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		
		RelativeLayout se = new RelativeLayout(context);
		
		// The dialog content is 90% of the screen width, e.g. 1080 px gives 972 px, and only as
		// tall as its content.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(metrics.widthPixels * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		//标题布局
		TextView title = new TextView(context);
		// Ids 1 to 6 only need to be unique within this layout; they let the BELOW and RIGHT_OF
		// rules name their anchors.
		title.setId(0X1);
		title.setText(titleText);
		title.setTextSize(titleTextSize);
		title.setTextColor(titleColor);
		title.setGravity(Gravity.CENTER);
		title.setBackgroundResource(titleBgId);
		
		// The title bar spans the full width at a fixed 50dp height.
		se.addView(title, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ConvertUtils.dpToPx(context, 50F)));
		
		//信息布局
		RelativeLayout messageLayout = new RelativeLayout(context);
		messageLayout.setId(0X2);
		messageLayout.setBackgroundResource(messageBgId);
		
		RelativeLayout.LayoutParams messageLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The message area sits under the title in the root layout.
		messageLayoutLp.addRule(RelativeLayout.BELOW, title.getId());
		
		se.addView(messageLayout, messageLayoutLp);
		
		//信息文字
		TextView message = new TextView(context);
		message.setId(0X3);
		message.setText(messageText);
		message.setTextSize(messageTextSize);
		message.setTextColor(messageColor);
		message.setPadding(ConvertUtils.dpToPx(this.context, 10F), 
				ConvertUtils.dpToPx(this.context, 10F), 
				ConvertUtils.dpToPx(this.context, 10F), 
				ConvertUtils.dpToPx(this.context, 10F));
		
		RelativeLayout.LayoutParams messageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		messageLp.addRule(RelativeLayout.BELOW, title.getId());

		messageLayout.addView(message, messageLp);
		
		//是否重新提醒布局
		RelativeLayout remindLayout = new RelativeLayout(context);
		remindLayout.setId(0X4);
		remindLayout.setPadding(ConvertUtils.dpToPx(context, 5F), 
				ConvertUtils.dpToPx(context, 5F), 
				ConvertUtils.dpToPx(context, 5F), 
				ConvertUtils.dpToPx(context, 5F));
		
		RelativeLayout.LayoutParams remindLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The check box row goes under the message text inside the message area.
		remindLayoutLp.addRule(RelativeLayout.BELOW, message.getId());
		
		CheckBox cb = new CheckBox(context);
		cb.setId(0X5);
		//将默认按钮图标设置为透明
		cb.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With the default button drawable made transparent, the box's look comes only from this
		// background resource.
		cb.setBackgroundResource(ResourceUtil.getDrawableId(context, "radio_button_2"));
		RelativeLayout.LayoutParams cbLp = new RelativeLayout.LayoutParams(ConvertUtils.dpToPx(context, 20F), ConvertUtils.dpToPx(context, 20F));
		cbLp.addRule(RelativeLayout.CENTER_VERTICAL);
		
		remindLayout.addView(cb, cbLp);
		
		TextView hintMessage = new TextView(context);
		hintMessage.setText("勾选将不再提示");
		hintMessage.setTextColor(messageColor);
			
		// The hint sits 5dp to the right of the box, and both are centered vertically in the row.
		RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		hintLp.leftMargin = ConvertUtils.dpToPx(context, 5F);
		hintLp.addRule(RelativeLayout.CENTER_VERTICAL);
		hintLp.addRule(RelativeLayout.RIGHT_OF, cb.getId());
		remindLayout.addView(hintMessage,hintLp);
		
		messageLayout.addView(remindLayout, remindLayoutLp);
		
		//按钮层
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setPadding(ConvertUtils.dpToPx(context, 20F), ConvertUtils.dpToPx(context, 18F), ConvertUtils.dpToPx(context, 20F), ConvertUtils.dpToPx(context, 18F));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		RelativeLayout.LayoutParams buttonLayoutLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonLayout.setId(0X6);
		// The button row goes below the check box row.
		buttonLayoutLp.addRule(RelativeLayout.BELOW, remindLayout.getId());

		messageLayout.addView(buttonLayout, buttonLayoutLp);
		
		Button right = new Button(context);
		// Zero width with weight 1 makes the two buttons split the row equally; their 10dp inner
		// margins leave a 20dp gap between them.
		LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(0, ConvertUtils.dpToPx(context, 40F));
		rightLp.weight = 1F;	
		rightLp.rightMargin = ConvertUtils.dpToPx(context, 10F);
		right.setText(confirmText);
		
		right.setBackgroundResource(buttonBgId);
		right.setTextSize(buttonTextSize);
		right.setTextColor(buttonColor);
		// Confirm is added first, so it sits at the start of the horizontal row; both listeners
		// hold the same check box.
		right.setOnClickListener(new ConfirmClickListener(this, cb));
		buttonLayout.addView(right, rightLp);
		
		Button left = new Button(context);
		LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(0, ConvertUtils.dpToPx(context, 40F));
		leftLp.weight = 1F;		
		leftLp.leftMargin = ConvertUtils.dpToPx(context, 10F);
		left.setText(cancelText);
		
		left.setBackgroundResource(buttonBgId);
		left.setTextSize(buttonTextSize);
		left.setTextColor(buttonColor);
		left.setOnClickListener(new CancelClickListener(this, cb));

		buttonLayout.addView(left, leftLp);
		
		// The root layout is set as the content with the 90% width parameters built above.
		this.dialog.setContentView(se, lp);
	}

	/**
	 * 显示对话框
	 */
	public final void show() {
		// Skipped when the activity is finishing, and a dialog that is already showing is left
		// alone, so repeated calls do nothing.
		if (!((Activity) this.context).isFinishing()) {
			if ((this.dialog != null) && (!this.dialog.isShowing())) {
				this.dialog.show();
			}
		}
	}

	/**
	 * 点击确认按钮时触发的事件
	 */
	public abstract void onConfirm(CheckBox checkBox);

	/**
	 * 隐藏对话框
	 */
	public final void dismiss() {
		if (!((Activity) this.context).isFinishing()) {
			if ((this.dialog != null) && (this.dialog.isShowing())) {
				// cancel() closes the dialog and also runs any cancel listener registered on the
				// Dialog.
				this.dialog.cancel();
			}
		}
	}

	/**
	 * 点击取消按钮时触发的事件
	 */
	public abstract void onCancel(CheckBox checkBox);
}
