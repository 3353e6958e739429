/*
 * Builds a password panel from a layout found by name, adds it to the given parent view and also
 * wraps it in a PopupWindow. One PasswordClickListener serves the prompt, save and reset texts.
 * showSaveLayout swaps the prompt for the save section, and dismiss tears down both the in-parent
 * view and the window.
 */
package com.fentalix.screensaver.view.saver.unlockui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public final class PasswordPopup
{
	private TextView promptText;
	private TextView saveText;
	private TextView resetText;
	private View saveLayout;
	private PopupWindow popupWindow;
	Context context;
	private View popupView;
	private View.OnClickListener clickListener;
	PasswordListener listener;
	private ViewGroup parent;

	/**
	* 描述：创建密码设置窗口
	* @param parent	父
	* @see	PasswordListener
	*/
	public PasswordPopup(Context context, PasswordListener listener, ViewGroup parent) {
		this.context = context;
		this.listener = listener;
		this.parent = parent;
		
		//视图
		LayoutInflater inflater = LayoutInflater.from(context);
		popupView = inflater.inflate(ResourceUtil.getLayoutId(context, "layout_screen_set_password"),null);
		// parent is dereferenced here, so it must not be null, unlike in dismiss, which checks it.
		parent.addView(popupView);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Alpha 0 makes the window background fully transparent.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x0, 0, 0, 0)));
		promptText = (TextView)popupView.findViewById(ResourceUtil.getId(context,"screen_set_password_text_prompt"));
		saveText = (TextView)popupView.findViewById(ResourceUtil.getId(context,"screen_set_password_text_save"));
		resetText = (TextView)popupView.findViewById(ResourceUtil.getId(context,"screen_set_password_text_reset"));
		saveLayout = popupView.findViewById(ResourceUtil.getId(context,"screen_set_password_layout_save_password"));
		clickListener = new PasswordClickListener(this);
		promptText.setOnClickListener(clickListener);
		saveText.setOnClickListener(clickListener);
		resetText.setOnClickListener(clickListener);
	}
	/**
	* 描述：显示密码保存界面
	*/
	public final void showSaveLayout()
	{
		// GONE rather than INVISIBLE lets the save section take the space the prompt held.
		promptText.setVisibility(View.GONE);
		saveLayout.setVisibility(View.VISIBLE);
	}
	public final void setPrompt(String str) { promptText.setText(str); }
	public final void dismiss() {
		// Both references are cleared here, so a second dismiss skips this block and the window
		// step and does nothing.
		if (parent != null) {
			popupView.setVisibility(View.INVISIBLE);
			parent.postInvalidate();
			popupView = null;
			parent = null;
		}
		if (popupWindow!=null) popupWindow.dismiss();
		popupWindow = null;
	}
}
