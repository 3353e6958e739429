/*
 * Base layout for tool views; the constructor calls the subclass setup hook, and the empty flag
 * records whether that setup produced content.
 */
package com.fentalix.entrance.toolview.host;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseToolView extends LinearLayout{

	private boolean empty;
	
	public BaseToolView(Context context) {
		super(context);
		// Runs during super construction, so subclass field initializers have not yet run when
		// setup executes.
		setup(context);
	}

	protected abstract void setup(Context context);
	
	public final void setEmpty(boolean flag){
		empty=flag;
	}
	
	public final boolean getEmpty(){
		return empty;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
