/*
 * Builds a two-button confirmation dialog entirely in code and leaves what the buttons and keys do
 * to a subclass. The constructor resolves colours and backgrounds by resource name through
 * ResourceUtil, stacks a title strip, a message and a row of positive and negative buttons in a
 * vertical layout, and installs it in a plain Dialog. Clicks reach onPositiveClick and
 * onNegativeClick through PositiveButtonListener and NegativeButtonListener, and keys reach
 * onKeyEvent through DialogKeyListener. No button closes the dialog by itself, so subclasses call
 * dismiss when it should go.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 消息对话框<br>
 * <b>功能</b> 显示消息对话框<br>
 */
public abstract class MessageDialog
{
    /**
     * 上下文
     */
    private Context context;
    /**
     * 对话框
     */
    private Dialog dialog;
    /**
     * 标题的字体大小
     */
    private static int titleTextSize = 18;
    /**
     * 消息字体大小
     */
    private static int messageTextSize = 18;
    /**
     * 按钮字体大小
     */
    private static int buttonTextSize = 18;

    /**
     * 初始化<br>
     * 
     * @param context 当前上下文
     * @param titleText 提示标题
     * @param messageText 提示消息
     * @param positiveText 是按钮的文本
     * @param negativeText 否按钮的文本
     */
    public MessageDialog(Context context, String titleText, String messageText, String positiveText, String negativeText)
    {
        // show and dismiss cast this to Activity, so the context given must be an Activity.
        this.context = context;

        // 消息区域背景
        int messageBackGround = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        // 标题的显示颜色
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        // 标题背景
        int titleBackGround = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        // 消息的显示颜色
        int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
        // 肯定按钮的文字颜色
        int postiveColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_4"));
        // 肯定按钮背景
        int postivePress = ResourceUtil.getDrawableId(context, "button_1_bg");
        // 否定按钮的文字颜色
        int negativeColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_2"));
        // 否定按钮背景
        int negativePress = ResourceUtil.getDrawableId(context, "button_5_bg");
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // 隐藏标题栏(必须在设置内容之前调用)
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no colour set is transparent, so only the title and message
        // backgrounds show, not the window's default frame.
        window.setBackgroundDrawable(new ColorDrawable());
        LinearLayout mainLayout = new LinearLayout(context);
        // dialog布局以这个为准
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Content width is 90% of the display width in pixels: a 1080-pixel-wide display gives
        // 1080 * 0.9 = 972.0, truncated to 972 by the cast below, while the height wraps the
        // content.
        double width = dm.widthPixels * 0.9;
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams((int) width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(mainParams);
        // 标题布局
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setBackgroundResource(titleBackGround);
        titleLayout.setLayoutParams(titleParams);
        TextView txtTitle = new TextView(context);
        txtTitle.setGravity(Gravity.CENTER);
        txtTitle.setTextColor(titleColor);
        txtTitle.setTextSize(titleTextSize);
        txtTitle.setText(titleText);
        int titleHeight = ConvertUtils.dpToPx(context, 50);
        // setHeight fixes the title TextView at exactly this many pixels, overriding the
        // WRAP_CONTENT height in its layout params.
        txtTitle.setHeight(titleHeight);
        txtTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        titleLayout.addView(txtTitle);
        mainLayout.addView(titleLayout);
        // 消息布局
        LinearLayout messageLayout = new LinearLayout(context);
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setBackgroundResource(messageBackGround);
        messageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams messageContentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setText(messageText);
        textView.setTextSize(messageTextSize);
        textView.setTextColor(messageColor);
        textView.setLayoutParams(messageContentParams);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(ConvertUtils.dpToPx(this.context, 10), ConvertUtils.dpToPx(this.context, 10),
                ConvertUtils.dpToPx(this.context, 10), ConvertUtils.dpToPx(this.context, 10));
        messageLayout.addView(textView);
        // 按钮部分
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The row's padding sets the gap between the buttons and the bottom and sides of the
        // message background.
        buttonLayout.setPadding(ConvertUtils.dpToPx(context, 20), ConvertUtils.dpToPx(context, 18),
                ConvertUtils.dpToPx(context, 20), ConvertUtils.dpToPx(context, 18));
        buttonLayout.setLayoutParams(buttonLayoutParams);
        // 按钮(肯定)
        Button postiveButton = new Button(context);
        postiveButton.setText(positiveText);
        postiveButton.setBackgroundResource(postivePress);
        postiveButton.setTextSize(buttonTextSize);
        postiveButton.setTextColor(postiveColor);
        // setMinEms(8) gives each button a minimum width of eight ems at its text size, so a short
        // label like OK still yields a wide button.
        postiveButton.setMinEms(8);
        postiveButton.setHeight(ConvertUtils.dpToPx(context, 40));
        LinearLayout.LayoutParams postiveButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Both buttons use weight 1 with WRAP_CONTENT width, so after each takes its wrapped width
        // the row's remaining width is split equally between them.
        postiveButtonParams.weight = 1;
        postiveButton.setLayoutParams(postiveButtonParams);
        // The listener only calls onPositiveClick on this object; it leaves the dialog open.
        postiveButton.setOnClickListener(new PositiveButtonListener(this));
        buttonLayout.addView(postiveButton);
        // 按钮(否定)
        Button negativeButton = new Button(context);
        negativeButton.setText(negativeText);
        negativeButton.setTextSize(buttonTextSize);
        negativeButton.setTextColor(negativeColor);
        negativeButton.setBackgroundResource(negativePress);
        negativeButton.setMinEms(8);
        negativeButton.setHeight(ConvertUtils.dpToPx(context, 40));
        LinearLayout.LayoutParams negativeButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        negativeButtonParams.weight = 1;
        // Only the negative button has a left margin, which forms the single gap between the two
        // buttons.
        negativeButtonParams.leftMargin = ConvertUtils.dpToPx(context, 10);
        negativeButton.setLayoutParams(negativeButtonParams);
        negativeButton.setOnClickListener(new NegativeButtonListener(this));
        buttonLayout.addView(negativeButton);
        // The button row sits inside messageLayout, so it shares the message background below the
        // text.
        messageLayout.addView(buttonLayout);
        mainLayout.addView(messageLayout);
        // 设置对话框内容
        dialog.setContentView(mainLayout, mainParams);
        // Key events, including back, go to onKeyEvent first; returning true there stops the
        // Dialog's own handling, such as closing on back.
        dialog.setOnKeyListener(new DialogKeyListener(this));
    }

    /**
     * 肯定按钮事件
     */
    public abstract void onPositiveClick();

    /**
     * 否定按钮事件
     */
    public abstract void onNegativeClick();

    /**
     * 键盘事件<br>
     * 
     * @param event 事件
     * @return true表示事件已处理
     */
    public abstract boolean onKeyEvent(KeyEvent event);

    /**
     * 提示框的展示<br>
     */
    public final void show()
    {
        // 当前activity未结束且提示框未显示时才显示
        if (!((Activity) context).isFinishing() && dialog != null && !dialog.isShowing())
        {
            // The dialog field is set in the constructor and never cleared here, so the Activity
            // state and isShowing decide; calling show while visible does nothing.
            dialog.show();
        }
    }

    /**
     * 提示框关闭<br>
     */
    public final void dismiss()
    {
        // 当前activity未结束且提示框正在显示时才关闭
        if (!((Activity) context).isFinishing() && dialog != null && dialog.isShowing())
        {
            // cancel closes the dialog like dismiss but also fires a cancel listener if one were
            // set; this class sets none.
            dialog.cancel();
        }
    }
}
