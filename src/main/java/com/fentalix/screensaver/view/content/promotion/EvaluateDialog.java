package com.fentalix.screensaver.view.content.promotion;

import android.content.Context;

import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.view.ShareAppManager;
import com.fentalix.view.tools.view.BaseDialog;

final class EvaluateDialog extends BaseDialog {
	private final Context context;
	
	EvaluateDialog(Context context,String title,String message,String negativeButtonText,String positiveButtonText,boolean cancelable,Context mcontext){
		super(context,title,message,negativeButtonText,positiveButtonText,true);
		this.context=mcontext;
	}

	@Override
	public final void negativeEvent() {
		
		ShareManager.getInstance(context).addRecord(context.getPackageName(),ShareAppManager.getInstance(context).getFirstPackageName());
		dississ();
	}

	@Override
	public final void positionEvent() {
		
		dississ();
	}

}
