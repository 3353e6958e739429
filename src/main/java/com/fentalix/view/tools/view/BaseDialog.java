/*
 * Builds an Android Dialog entirely in code from nested LinearLayouts: a titled strip above a
 * content block that holds an optional message and one or two buttons. Each of the four
 * constructors looks up colors and drawables by name through ResourceUtil, creates the Dialog,
 * strips its title bar and frame, sizes the content to nine tenths of the display width and
 * installs it. The context must be an Activity, because it is cast both for that width and for the
 * finishing checks. showDialog, show and dississ then toggle visibility, and subclasses supply
 * positionEvent and negativeEvent. showEntraceDialog is a static variant that wraps views the
 * caller builds instead of creating its own text and buttons.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 基础Dialog，构造函数一共有四个，根据样式需求选择合适的一个进行初始化
 */
public abstract class BaseDialog {

	/**
	 * Used for the Activity casts in showDialog, show and dississ and for dp conversions; every
	 * constructor sets it.
	 */
	private Context mContext;
	/**
	 * The window a constructor builds; only constructors assign it, so repeated show calls reuse
	 * the same layout tree.
	 */
	private Dialog mDialog;

	/**
	 * Public, static and mutable, so a change applies to every dialog built afterwards but not to
	 * ones already built; TextView.setTextSize reads the value in scaled pixels.
	 */
	public static int mTitleSize = 18;
	/**
	 * Message text size in scaled pixels, read at the moment the message TextView is created.
	 */
	public static int mMessageSize = 16;
	/**
	 * Button text size in scaled pixels; the second button of the two title-and-message two-button
	 * constructors uses a literal 18 instead.
	 */
	public static int mButtonTextSize = 18;

	/**
	 * 自定义样式的两个按钮Dialog，可设置标题、颜色和背景
	 * 
	 * @param context
	 *            上下文Act
	 * @param title
	 *            标题
	 * @param titleBackground
	 *            标题背景
	 * @param titleColor
	 *            标题颜色
	 * @param contentBackground
	 *            按钮区背景
	 * @param positiveLabel
	 *            按钮1
	 * @param positiveBackground
	 *            按钮1背景
	 * @param negativeLabel
	 *            按钮2
	 * @param negativeBackground
	 *            按钮2背景
	 */
	public BaseDialog(Context context, String title, int titleBackground, int titleColor,
					  int contentBackground, String positiveLabel, int positiveBackground,
					  String negativeLabel, int negativeBackground) {
		// Two-button variant without a message: the content block holds only the button row, and
		// the backgrounds are drawable resource ids from the arguments while titleColor is a color
		// value.
		mContext = context;
		// Both buttons share this color, resolved from the resource named color_text_1 rather than
		// taken from an argument.
		int button_text_color = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));

		mDialog = new Dialog(context);
		// The title feature must be requested before setContentView adds content, otherwise
		// Android throws, so the window is configured before any layout is built.
		Window window = mDialog.getWindow();
		// 去除标题栏 取消边框
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with no color is transparent, which hides the default dialog frame so
		// only the layouts' own backgrounds show.
		window.setBackgroundDrawable(new ColorDrawable());

		// 标题栏布局
		LinearLayout title_layout = new LinearLayout(context);

		// 标题栏布局参数
		LayoutParams title_layout_params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// titleBackground is a drawable resource id, not a color.
		title_layout.setBackgroundResource(titleBackground);

		TextView titletv = new TextView(context, null);
		titletv.setTextSize(mTitleSize);
		titletv.setTextColor(titleColor);
		titletv.setText(title);
		// Raw pixels, not dp, so this 10 px gap below the title looks smaller on denser screens.
		titletv.setPadding(0, 0, 0, 10);
		titletv.setGravity(Gravity.CENTER);// 居中显示

		title_layout.addView(titletv, title_layout_params);

		LinearLayout top_layout = new LinearLayout(context);
		top_layout.setOrientation(LinearLayout.VERTICAL);

		// Integer math multiplies first: a 1080 px display gives 1080 * 9 / 10 = 972 px. A
		// non-Activity context makes this cast throw ClassCastException.
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;

		// 显示内容区所有布局
		LayoutParams all_content_layout_params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		// The same params object is reused for the content block and for setContentView, so
		// editing it changes all three.
		top_layout.setLayoutParams(all_content_layout_params);

		// 按钮布局
		LinearLayout button_layout = new LinearLayout(context);
		button_layout.setOrientation(LinearLayout.HORIZONTAL);

		Button positivetv = new Button(context, null);
		positivetv.setTextSize(mButtonTextSize);
		positivetv.setTextColor(button_text_color);
		positivetv.setBackgroundResource(positiveBackground);
		// Vertical padding is converted from 10 dp to pixels, unlike the raw-pixel paddings
		// elsewhere in this constructor.
		positivetv.setPadding(0, ConvertUtils.dpToPx(context, 10.0F), 0, ConvertUtils.dpToPx(context, 10.0F));
		positivetv.setText(positiveLabel);
		// The listener receives this instance, binding the click to this dialog.
		positivetv.setOnClickListener(new PositionPressListener(this));

		Button negativetv = new Button(context, null);
		negativetv.setTextSize(mButtonTextSize);
		negativetv.setTextColor(button_text_color);
		negativetv.setBackgroundResource(negativeBackground);
		negativetv.setPadding(0, ConvertUtils.dpToPx(context, 10.0F), 0, ConvertUtils.dpToPx(context, 10.0F));
		negativetv.setText(negativeLabel);
		negativetv.setOnClickListener(new NegativePressListener(this));

		// Added without params, so LinearLayout gives each button default
		// LinearLayout.LayoutParams; that is why the casts below succeed.
		button_layout.addView(positivetv);
		button_layout.addView(negativetv);
		button_layout.setPadding(0, 10, 0, 18);
		button_layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams positive_params = (LinearLayout.LayoutParams) positivetv
				.getLayoutParams();
		// Weight 1 on both buttons splits the row's spare width evenly; the two 6 px margins leave
		// a 12 px gap in the middle.
		positive_params.weight = 1;
		positive_params.rightMargin = 6;
		positivetv.setLayoutParams(positive_params);

		LinearLayout.LayoutParams negative_params = (LinearLayout.LayoutParams) negativetv
				.getLayoutParams();
		negative_params.weight = 1;
		negative_params.leftMargin = 6;
		negativetv.setLayoutParams(negative_params);

		// Child order sets vertical order: title strip first, then the content block.
		top_layout.addView(title_layout); // 标题布局

		// 内容区布局
		LinearLayout message_layout = new LinearLayout(context);
		message_layout.setOrientation(LinearLayout.VERTICAL);
		message_layout.setLayoutParams(all_content_layout_params);
		message_layout.setBackgroundResource(contentBackground);
		// Only the button row goes into the content block, since this constructor builds no
		// message view.
		message_layout.addView(button_layout); // 按钮区

		top_layout.addView(message_layout);

		mDialog.setContentView(top_layout, all_content_layout_params);
	}

	/**
	 * 基础Dialog两个按钮样式，可设置Title和Message，一般用于确认取消操作
	 *
	 * @param context
	 *            上下文Act
	 * @param title
	 *            标题
	 * @param message
	 *            描述
	 * @param positiveLabel
	 *            按钮1
	 * @param negativeLabel
	 *            按钮2
	 */
	public BaseDialog(Context context, String title, String message,
					  String positiveLabel, String negativeLabel) {
		// Confirm-style variant: colors and drawables are fixed resources looked up by name, the
		// message is optional, and both buttons use button_1_bg with color_text_4.
		mContext = context;
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg"); // 消息背景
		int title_color = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg"); // 标题背景
		int dialog_message_color = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4")); // 消息颜色

		int button_text_color_negative = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int button_bg_negative = ResourceUtil.getDrawableId(context, "button_1_bg");
		int button_text_color_positive = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int button_bg_positive = ResourceUtil.getDrawableId(context, "button_1_bg");
		// This dialog keeps the default cancelable setting, so the back key can close it without
		// either button being pressed.
		mDialog = new Dialog(context);
		// As in the first constructor, the no-title request below must come before setContentView.
		Window window = mDialog.getWindow();
		// 去除标题栏 取消边框
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		// 标题栏布局
		LinearLayout title_layout = new LinearLayout(context);
		// 内容区布局
		LinearLayout message_layout = new LinearLayout(context);

		LinearLayout top_layout = new LinearLayout(context);
		top_layout.setOrientation(LinearLayout.VERTICAL);

		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;

		// 显示内容区所有布局
		LinearLayout.LayoutParams all_content_layout_params = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		top_layout.setLayoutParams(all_content_layout_params);

		// 标题栏布局参数
		LinearLayout.LayoutParams title_layout_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		title_layout.setBackgroundResource(dialog_title_bg);

		TextView titletv = new TextView(context, null);
		titletv.setTextSize(mTitleSize);
		titletv.setTextColor(title_color);
		titletv.setText(title);
		// Title height is fixed at 50 dp rather than wrapping the text; centred gravity places the
		// text inside that height.
		titletv.setHeight(ConvertUtils.dpToPx(context, 50.0F));
		titletv.setGravity(Gravity.CENTER);// 居中显示

		/*
		 * 把标题布局和背景图布局合并
		 */
		title_layout.addView(titletv, title_layout_params);

		// Stays null when message is null; the same null test guards the add further down, so both
		// checks must change together.
		TextView messagetv = null;
        if (message != null) {
            messagetv = new TextView(context, null);
            messagetv.setTextSize(mMessageSize);
            messagetv.setTextColor(dialog_message_color);
            messagetv.setText(message);
			messagetv.setPadding(ConvertUtils.dpToPx(mContext, 10.0F), ConvertUtils.dpToPx(mContext, 10.0F), ConvertUtils.dpToPx(mContext, 10.0F), ConvertUtils.dpToPx(mContext, 10.0F));
        }

		// 按钮布局
		LinearLayout button_layout = new LinearLayout(context);
		button_layout.setOrientation(LinearLayout.HORIZONTAL);
		// 18 dp top and bottom padding plus the 40 dp buttons totals 76 dp, which fits the 80 dp
		// row height set below.
		button_layout.setPadding(ConvertUtils.dpToPx(context, 20.0F), ConvertUtils.dpToPx(context, 18.0F), ConvertUtils.dpToPx(context, 20.0F), ConvertUtils.dpToPx(context, 18.0F));

		Button positivetv = new Button(context, null);
		positivetv.setTextSize(mButtonTextSize);
		positivetv.setTextColor(button_text_color_positive);
		positivetv.setHeight(ConvertUtils.dpToPx(context, 40.0F));
		positivetv.setBackgroundResource(button_bg_positive);
		// FILL_PARENT width with weight 1 on both buttons: the overflow is shared evenly, so each
		// button ends up with half the row.
		LinearLayout.LayoutParams positive_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtils.dpToPx(context, 40.0F));
		positive_params.weight = 1;
		// A 10 dp margin on each inner side gives a 20 dp gap between the buttons.
		positive_params.rightMargin = ConvertUtils.dpToPx(context, 10.0F);
		positivetv.setText(positiveLabel);
		positivetv.setOnClickListener(new PositionTapListener(this));

		Button negativetv = new Button(context, null);
		// Literal 18 here, so changing mButtonTextSize resizes only the first button.
		negativetv.setTextSize(18);
		negativetv.setTextColor(button_text_color_negative);
		LinearLayout.LayoutParams negative_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtils.dpToPx(context, 40.0F));
		negative_params.weight = 1;
		negative_params.leftMargin = ConvertUtils.dpToPx(context, 10.0F);
		negativetv.setHeight(ConvertUtils.dpToPx(context, 40.0F));
		negativetv.setBackgroundResource(button_bg_negative);
		negativetv.setText(negativeLabel);
		negativetv.setOnClickListener(new NegativeClickListener(this));

		button_layout.addView(positivetv, positive_params);
		button_layout.addView(negativetv, negative_params);

		// The fixed 80 dp height holds the 76 dp of padding and buttons.
		button_layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtils.dpToPx(context, 80.0F)));

		top_layout.addView(title_layout); // 标题布局

		message_layout.setOrientation(LinearLayout.VERTICAL);
		message_layout.setLayoutParams(all_content_layout_params);
		message_layout.setBackgroundResource(dialog_message_bg);
        // Matches the null check above; adding a null child would throw.
        if (message != null) {
            message_layout.addView(messagetv);
        }
        // The button row is always last, beneath the message when there is one.
        message_layout.addView(button_layout); // 内容布局包含信息提示区和按钮区

		top_layout.addView(message_layout);

		mDialog.setContentView(top_layout, all_content_layout_params);
	}

	/**
	 * 基础Dialog，只有一个按钮样式，可以设置标题和描述
	 * 
	 * @param context
	 *            上下文Act
	 * @param title
	 *            标题
	 * @param message
	 *            描述
	 * @param positiveLabel
	 *            按钮
	 */
	public BaseDialog(Context context, String title, String message,
                      String positiveLabel) {
		// One-button notice variant: the message TextView is always created, its color comes from
		// dialog_message_color, and the dialog cannot be cancelled.
		mContext = context;
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg"); // 消息背景
		int title_color = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg"); // 标题背景
		int dialog_message_color = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color")); // 消息颜色
		int button_text_color_positive = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int button_bg_positive = ResourceUtil.getDrawableId(context, "button_1_bg");

		mDialog = new Dialog(context);
		// Not cancelable, so the back key does not dismiss it.
		mDialog.setCancelable(false);
		Window window = mDialog.getWindow();
		// 去除标题栏 取消边框
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		// 总布局
		LinearLayout total_layout = new LinearLayout(context);
		total_layout.setOrientation(LinearLayout.VERTICAL);

		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;

		LinearLayout.LayoutParams content_layout_params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		total_layout.setLayoutParams(content_layout_params);
		/********************* 标题栏布局*********************/
		// 标题栏布局
		LinearLayout title_layout = new LinearLayout(context);
		LinearLayout.LayoutParams title_layout_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		title_layout.setBackgroundResource(dialog_title_bg);
		TextView titletv = new TextView(context, null);
		titletv.setTextSize(mTitleSize);
		titletv.setTextColor(title_color);
		titletv.setText(title);
		titletv.setGravity(Gravity.CENTER);// 居中显示

		title_layout.addView(titletv, title_layout_params);

		/********************* 内容布局*********************/
		// 内容布局
		LinearLayout message_layout = new LinearLayout(context);

		TextView messagetv = new TextView(context, null);
		messagetv.setTextSize(mMessageSize);
		messagetv.setTextColor(dialog_message_color);
		messagetv.setText(message);
		// Raw 10 px padding above and below, with no horizontal padding.
		messagetv.setPadding(0, 10, 0, 10);

		/********************* 按钮布局*********************/
		// 按钮布局
		LinearLayout button_layout = new LinearLayout(context);
		button_layout.setOrientation(LinearLayout.HORIZONTAL);
		button_layout.setPadding(0, 0, 0, 10);
		// The row centres its single button horizontally instead of stretching it with weight.
		button_layout.setGravity(Gravity.CENTER_HORIZONTAL);// 水平居中显示

		Button positivetv = new Button(context);
		positivetv.setGravity(Gravity.CENTER_HORIZONTAL);
		// At least 8 ems wide, so short labels still give a wide enough button.
		positivetv.setMinEms(8);
		positivetv.setTextSize(mButtonTextSize);
		positivetv.setTextColor(button_text_color_positive);
		positivetv.setBackgroundResource(button_bg_positive);
		positivetv.setText(positiveLabel);
		positivetv.setOnClickListener(new PositionClickListener(this));

		button_layout.addView(positivetv);

		// The row wraps its height; this variant sets no fixed row height.
		button_layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		message_layout.setOrientation(LinearLayout.VERTICAL);
		message_layout.setLayoutParams(content_layout_params);
		message_layout.setBackgroundResource(dialog_message_bg);
		// Message first, button row second.
		message_layout.addView(messagetv);
		message_layout.addView(button_layout);

		// 合并所有布局 标题 + 内容
		total_layout.addView(title_layout);
		total_layout.addView(message_layout);

		// content_layout_params is shared by total_layout, message_layout and the window content.
		mDialog.setContentView(total_layout, content_layout_params);
	}
	
	/**
	 * 基础Dialog两个按钮样式，可设置Title和Message，一般用于确认选择操作
	 * @param context	上下文Act
	 * @param title	标题
	 * @param message	描述
	 * @param positiveLabel	按钮1
	 * @param negativeLabel	按钮2
	 * @param flag	按钮2是否使用另一种样式
	 */
	public BaseDialog(Context context, String title, String message,
                      String positiveLabel, String negativeLabel, boolean flag) {
		// Same layout as the two-label constructor; flag changes only the second button's look.
		mContext = context;
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg"); // 消息背景
		int title_color = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg"); // 标题背景
		int dialog_message_color = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4")); // 消息颜色

		int button_text_color_negative , button_bg_negative ;
		// true gives the second button color_text_2 on button_5_bg; false gives it the same
		// color_text_4 on button_1_bg as the first.
		if (flag) {
			button_text_color_negative = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2"));
			button_bg_negative = ResourceUtil.getDrawableId(context, "button_5_bg");
		}else {
			button_text_color_negative = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
			button_bg_negative = ResourceUtil.getDrawableId(context, "button_1_bg");
		}
		int button_text_color_positive = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
		int button_bg_positive = ResourceUtil.getDrawableId(context, "button_1_bg");
		mDialog = new Dialog(context);
		Window window = mDialog.getWindow();
		// 去除标题栏 取消边框
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());
		
		// 标题栏布局
		LinearLayout title_layout = new LinearLayout(context);
		// 内容区布局
		LinearLayout message_layout = new LinearLayout(context);
		
		LinearLayout top_layout = new LinearLayout(context);
		top_layout.setOrientation(LinearLayout.VERTICAL);
		
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
		
		// 显示内容区所有布局
		LayoutParams all_content_layout_params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		top_layout.setLayoutParams(all_content_layout_params);
		
		// 标题栏布局参数
		LayoutParams title_layout_params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		title_layout.setBackgroundResource(dialog_title_bg);
		
		TextView titletv = new TextView(context, null);
		titletv.setTextSize(mTitleSize);
		titletv.setTextColor(title_color);
		titletv.setText(title);
		titletv.setHeight(ConvertUtils.dpToPx(context, 50.0F));
		titletv.setGravity(Gravity.CENTER);// 居中显示
		
		/*
		 * 把标题布局和背景图布局合并
		 */
		title_layout.addView(titletv, title_layout_params);
		
		// Null when message is null; the guarded add below then leaves the content block with only
		// the button row.
		TextView messagetv = null;
        if (message != null) {
            messagetv = new TextView(context, null);
            messagetv.setTextSize(mMessageSize);
            messagetv.setTextColor(dialog_message_color);
            messagetv.setText(message);
			messagetv.setPadding(ConvertUtils.dpToPx(mContext, 10.0F), ConvertUtils.dpToPx(mContext, 10.0F), ConvertUtils.dpToPx(mContext, 10.0F), ConvertUtils.dpToPx(mContext, 10.0F));
        }
		
		// 按钮布局
		LinearLayout button_layout = new LinearLayout(context);
		button_layout.setOrientation(LinearLayout.HORIZONTAL);
		button_layout.setPadding(ConvertUtils.dpToPx(context, 20.0F), ConvertUtils.dpToPx(context, 18.0F), ConvertUtils.dpToPx(context, 20.0F), ConvertUtils.dpToPx(context, 18.0F));
		
		Button positivetv = new Button(context, null);
		positivetv.setTextSize(mButtonTextSize);
		positivetv.setTextColor(button_text_color_positive);
		positivetv.setHeight(ConvertUtils.dpToPx(context, 40.0F));
		positivetv.setBackgroundResource(button_bg_positive);
		// Same 40 dp height, weight 1 and 10 dp inner margin as the other two-button variant, so
		// the buttons share the row equally.
		LinearLayout.LayoutParams positive_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtils.dpToPx(context, 40.0F));
		positive_params.weight = 1;
		positive_params.rightMargin = ConvertUtils.dpToPx(context, 10.0F);
		positivetv.setText(positiveLabel);
		positivetv.setOnClickListener(new PositionSelectListener(this));
		
		Button negativetv = new Button(context, null);
		// Literal 18, independent of mButtonTextSize.
		negativetv.setTextSize(18);
		negativetv.setTextColor(button_text_color_negative);
		LinearLayout.LayoutParams negative_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtils.dpToPx(context, 40.0F)) ;
		negative_params.weight = 1;
		negative_params.leftMargin = ConvertUtils.dpToPx(context, 10.0F);
		negativetv.setHeight(ConvertUtils.dpToPx(context, 40.0F));
		negativetv.setBackgroundResource(button_bg_negative);
		negativetv.setText(negativeLabel);
		negativetv.setOnClickListener(new NegativeSelectListener(this));
		
		button_layout.addView(positivetv, positive_params);
		button_layout.addView(negativetv, negative_params);

		// 80 dp row = 18 + 18 dp padding + 40 dp buttons, with 4 dp to spare.
		button_layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, ConvertUtils.dpToPx(context, 80.0F)));
		
		top_layout.addView(title_layout); // 标题布局
		
		message_layout.setOrientation(LinearLayout.VERTICAL);
		message_layout.setLayoutParams(all_content_layout_params);
		message_layout.setBackgroundResource(dialog_message_bg);
		if (message != null) {
			message_layout.addView(messagetv);
		}
        message_layout.addView(button_layout); // 内容布局包含信息提示区和按钮区
		
		top_layout.addView(message_layout);
		
		mDialog.setContentView(top_layout, all_content_layout_params);
	}

	/**
	 * 入口Dialog创建方法，可自定义标题和消息布局
	 * @param context 上下文Act
	 * @param titleLayout 标题布局
	 * @param messageLayout 消息布局
	 * @return 对应Dialog
	 */
	public static Dialog showEntraceDialog(Context context, View titleLayout, View messageLayout) {
		// Builds no text or buttons of its own: the caller's titleLayout and optional
		// messageLayout are wrapped in the standard title and message backgrounds. The Dialog is
		// returned unshown, so the caller must show it.
		int dialog_message_bg = ResourceUtil.getDrawableId(context, "dialog_message_bg"); // 消息背景
		int dialog_title_bg = ResourceUtil.getDrawableId(context, "dialog_title_bg"); // 标题背景

		Dialog mDialog = new Dialog(context);
		// Not cancelable, so the back key leaves it open and closing it is up to whoever holds the
		// returned Dialog.
		mDialog.setCancelable(false);
		Window window = mDialog.getWindow();
		// 去除标题栏 取消边框
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		// 总布局
		LinearLayout total_layout = new LinearLayout(context);
		total_layout.setOrientation(LinearLayout.VERTICAL);

		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;

		LinearLayout.LayoutParams content_layout_params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Gravity CENTER on these shared params also reaches message_layout, which reuses them.
		content_layout_params.gravity = Gravity.CENTER;
		total_layout.setLayoutParams(content_layout_params);
		/********************* 标题栏布局*********************/
		// 标题栏布局
		LinearLayout title_layout = new LinearLayout(context);
		LinearLayout.LayoutParams title_layout_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		title_layout.setBackgroundResource(dialog_title_bg);

		title_layout.setGravity(Gravity.CENTER);// 居中显示

		// titleLayout must not already have a parent, or addView throws IllegalStateException; the
		// same holds for messageLayout.
		title_layout.addView(titleLayout,title_layout_params);
		total_layout.addView(title_layout);

        // When messageLayout is null, only the title strip is shown.
        if (messageLayout != null) {
            /********************* 内容布局*********************/
			// 内容布局
			LinearLayout message_layout = new LinearLayout(context);

            // 消息内容布局
            message_layout.setOrientation(LinearLayout.VERTICAL);
            message_layout.setLayoutParams(content_layout_params);
            message_layout.setBackgroundResource(dialog_message_bg);
            // Clears the caller's own background so the wrapper's dialog_message_bg shows through.
            messageLayout.setBackgroundDrawable(new ColorDrawable());
			// Raw 10 px on every side around the caller's view.
			message_layout.setPadding(10, 10, 10, 10);

            message_layout.addView(messageLayout);

            total_layout.addView(message_layout);
        }

		mDialog.setContentView(total_layout);

		return mDialog;
	}
	
	/**
	 * Returns the Dialog it just showed, or null when the Activity is finishing or the dialog is
	 * already visible.
	 */
	public Dialog showDialog() {
		// Skipping a finishing Activity avoids adding a window for an Activity that is going away.
		if (((Activity) mContext).isFinishing()) {
			return null;
		} else {
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
				return mDialog;
			} else {
				return null;
			}
		}
	}

	/**
	 * Same checks as showDialog without a return value; calling it while the dialog is visible
	 * does nothing.
	 */
	public void show() {
		if (((Activity) mContext).isFinishing()) {
			return;
		} else {
			if (mDialog != null && !mDialog.isShowing()) {
				mDialog.show();
			}
		}
	}

	/**
	 * Closes the dialog only while it is showing and the Activity is not finishing; cancel also
	 * runs any OnCancelListener before dismissing.
	 */
	public void dississ() {
		if (((Activity) mContext).isFinishing()) {
			return;
		} else {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}
		}
	}

	/**
	 * Every concrete subclass must implement this; the shown code never calls it directly, and the
	 * first button's listener in each constructor is built with this instance.
	 */
	public abstract void positionEvent();

	/**
	 * Counterpart for the second button; the one-button constructor creates no second button, yet
	 * subclasses must still implement it.
	 */
	public abstract void negativeEvent();
	
}
