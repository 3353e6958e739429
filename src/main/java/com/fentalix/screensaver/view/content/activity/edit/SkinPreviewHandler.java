/*
 * Reads the string posted under "result" and updates EditSkinPreviewActivity on the handler's
 * thread. "true" adds a display-only password keyboard for number or nine-point lock types and
 * hides the compress error view. "false" shows that error view. Every message ends with
 * afterPasswordCheck.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.screensaver.view.tools.ViewFactory;
import com.fentalix.tool.ResourceUtil;

final class SkinPreviewHandler extends Handler
{
	private EditSkinPreviewActivity activity;
	SkinPreviewHandler(EditSkinPreviewActivity context)
	{
		this.activity = context;
	}

    @Override
    public final void handleMessage(Message msg)
    {
    	String result = msg.getData().getString("result");
    	// The bundle must carry "result"; if the string is missing, this equals call throws.
    	if (result.equals("true"))
    	{
    		Activity context = this.activity;
    		// add shade view
    		RelativeLayout parentView = (RelativeLayout) context.findViewById(ResourceUtil.getId(this.activity, "edit_skin_preview_password"));
    		// Number locks use keyboard type 1 and nine-point locks type 0; any other lock type
    		// adds no keyboard but still hides the error view.
    		if (this.activity.lockType.equals("lock_password_number"))
    		{
    			PasswordKeyboard keypad = ViewFactory.createPasswordKeyboard(context, 1);
    			// Input and touch are disabled and the key grid is hidden, so the keyboard can be
    			// seen but not typed on.
    			keypad.getInput().setEnabled(false);
    			keypad.getInput().setTouchEnabled(false);
    			keypad.getKeyboardView().setVisibility(View.GONE);
    			parentView.addView(keypad);
    		}
    		else if (this.activity.lockType.equals("lock_password_nine"))
    		{
    			PasswordKeyboard keypad = ViewFactory.createPasswordKeyboard(context, 0);
    			keypad.getInput().setEnabled(false);
    			keypad.getInput().setTouchEnabled(false);
    			keypad.getKeyboardView().setVisibility(View.GONE);
    			parentView.addView(keypad);
    		}
    		this.activity.compressErrorView.setVisibility(View.GONE);
    	}
    	else if (result.equals("false"))
    	{
    		this.activity.compressErrorView.setVisibility(View.VISIBLE);
    	}
    	EditSkinPreviewActivity.afterPasswordCheck(this.activity);
    }
};
