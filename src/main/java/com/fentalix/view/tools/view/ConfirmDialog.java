/*
 * Builds a confirmation dialog entirely in code: a title strip, a message, a checkbox with its
 * caption, and a row with confirm and cancel buttons, all nine tenths of the screen wide.
 * Subclasses supply onConfirm and onCancel, which the two button listeners call, plus
 * onDialogResult. The checkbox goes to CheckBoxDismissListener, which is attached as the dismiss
 * listener. The context must be an Activity, since the constructor, showDialog and dismissDialog
 * all cast it. A button click does not close the dialog by itself; showDialog and dismissDialog
 * open and close it.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

public abstract class ConfirmDialog {
	
	private Dialog dialog;
	private Context context;
	/**
	 * Shared by all instances; setTextSize with a plain number reads these as scaled pixels.
	 */
	private static int titleTextSize = 18;
    private static int messageTextSize = 16;
	
	public ConfirmDialog(Context context, String title, String message, String ok,
	        String cancel, String check) {
		
	    this.context = context;
	    
		int messageBg =  ResourceUtil.getDrawableId(context, "dialog_message_bg");
	    int titleTextColor = context.getResources().getColor(
                ResourceUtil.getColorId(context, "color_text_4"));
	    
		int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
	
		int messageTextColor = context.getResources().getColor(
	                ResourceUtil.getColorId(context, "color_text_4"));
		int btnTextColor = context.getResources().getColor(
                ResourceUtil.getColorId(context, "color_text_1"));
		int btnBg = ResourceUtil.getDrawableId(context, "button_1_bg");
		
		dialog = new Dialog(context);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// An empty ColorDrawable is transparent, so only the drawables on the inner layouts form
		// the visible frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        
		LinearLayout all = new LinearLayout(context);
        all.setOrientation(LinearLayout.VERTICAL);
		// Example: a 720 px wide display gives 720 * 9 / 10 = 648; the same params later size the
		// inner panel and the content view.
		int width = ((Activity)context).getWindowManager().
	        	getDefaultDisplay().getWidth() * 9 / 10;
        LayoutParams params = new LinearLayout.LayoutParams(
				        		width,
				        			LinearLayout.LayoutParams.WRAP_CONTENT);
		all.setLayoutParams(params);
		
		LinearLayout layout1 = new LinearLayout(context);
		LayoutParams params1 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layout1.setBackgroundResource(titleBg);
		
		final TextView text1 = new TextView(context, null);
		text1.setTextSize(titleTextSize);
		text1.setTextColor(titleTextColor);
		text1.setText(title);
		text1.setHeight(ConvertUtils.dipToPx(this.context, 50));
		text1.setGravity(Gravity.CENTER);
		layout1.addView(text1, params1);
		
		TextView text2 = new TextView(context, null);
		text2.setTextSize(messageTextSize);
		text2.setTextColor(messageTextColor);
		text2.setText(message);
		// These paddings are raw pixels, unlike the dipToPx values used elsewhere in this layout.
		text2.setPadding(0, 10, 0, 20);
		
		LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.HORIZONTAL);
        button.setPadding(0, 0, 0, 10);
		
		Button confirm = new Button(context, null);
		confirm.setHeight(ConvertUtils.dipToPx(context, 40));
		confirm.setTextSize(18.0f);
		confirm.setTextColor(btnTextColor);
		confirm.setBackgroundResource(btnBg);
		LinearLayout.LayoutParams param1 = 
			new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
					ConvertUtils.dipToPx(context, 40));
		// Both buttons have weight 1 on a FILL_PARENT width, so they split the row equally; the
		// two margins leave a gap between them.
		param1.weight = 1.0f;
		param1.rightMargin = ConvertUtils.dipToPx(context, 10);
		confirm.setText(ok);
		confirm.setOnClickListener(new ConfirmClickListener(this));
		
        Button button2 = new Button(context, null);
        button2.setTextSize(18.0f);
        button2.setHeight(ConvertUtils.dipToPx(context, 40));
        button2.setTextColor(btnTextColor);
        button2.setBackgroundResource(btnBg);
        button2.setText(cancel);
		LinearLayout.LayoutParams params2 = 
			new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, 
					ConvertUtils.dipToPx(context, 40));
		params2.weight = 1.0f;
		params2.leftMargin = ConvertUtils.dipToPx(context, 10);
		button2.setOnClickListener(new CancelClickListener(this));
		
		button.addView(confirm, param1);
        button.addView(button2, params2);
        button.setLayoutParams(
        		new ViewGroup.LayoutParams(
        				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        button.setPadding(ConvertUtils.dipToPx(context, 10), 
        		ConvertUtils.dipToPx(context, 18), 
        			ConvertUtils.dipToPx(context, 20),
        				ConvertUtils.dipToPx(context, 18));
        
        
        
        LinearLayout checkLayout = new LinearLayout(context);
        checkLayout.setOrientation(LinearLayout.HORIZONTAL);
        checkLayout.setPadding(0, 0, 0, 10);
        
        final CheckBox checkbox = new CheckBox(context);
        checkbox.setButtonDrawable(
        		ResourceUtil.getDrawableId(context, "radio_button_2"));
        checkbox.setBackgroundDrawable(null);
        
        TextView tv = new TextView(context); 
        tv.setText(check);
        tv.setTextColor(messageTextColor);
        tv.setTextSize(messageTextSize);
        
        checkLayout.addView(checkbox);
        checkLayout.addView(tv);
        
        LayoutParams checkParam = 
        	new LinearLayout.LayoutParams(
        			LayoutParams.WRAP_CONTENT, 
        				LayoutParams.WRAP_CONTENT);
        // Pushes the checkbox row to the right edge of the vertical panel.
        checkParam.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        checkParam.setMargins(0, 0, 0, 0);
        
        
		all.addView(layout1);
		
		LinearLayout allLayout = new LinearLayout(context);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		allLayout.setLayoutParams(params);
		allLayout.setBackgroundResource(messageBg);
		
		allLayout.addView(text2);
		allLayout.addView(checkLayout, checkParam);
		allLayout.addView(button);
		
		allLayout.setPadding(ConvertUtils.dipToPx(this.context, 10), 
				ConvertUtils.dipToPx(this.context, 10), 
					ConvertUtils.dipToPx(this.context, 10), 
						ConvertUtils.dipToPx(this.context, 10));
		all.addView(allLayout);
		dialog.setContentView(all, params);
		// Attached last; Dialog.cancel also ends in a dismiss, so this listener runs after
		// dismissDialog as well as after other dismissals.
		dialog.setOnDismissListener(new CheckBoxDismissListener(this, checkbox));
	}
	
	public abstract void onConfirm();
	
	public abstract void onDialogResult(boolean isChecked);
	
	public abstract void onCancel();
	
	public final void showDialog() {
		
		// Skipped while the Activity is finishing, since its window can no longer host a dialog,
		// and when the dialog is already showing, so repeated calls do nothing.
		if (!((Activity) context).isFinishing() && 
		        this.dialog != null && !this.dialog.isShowing()) {
		    this.dialog.show();
		}
	}
	
	public final void dismissDialog() {
	    
	    if (!((Activity) context).isFinishing() && 
	            this.dialog != null && this.dialog.isShowing()) {
	        // cancel notifies any cancel listener and then dismisses, which fires the dismiss
	        // listener set in the constructor.
	        this.dialog.cancel();
	    }
    }
}
