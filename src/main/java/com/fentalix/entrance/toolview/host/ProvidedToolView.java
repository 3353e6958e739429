/*
 * Fills itself with the engine's quit view, stretched to match the parent, or marks itself empty
 * when the engine returns none.
 */
package com.fentalix.entrance.toolview.host;

import android.content.Context;
import android.view.View;

import com.fentalix.da.wrapper.DaEngine;

public final class ProvidedToolView extends BaseToolView{

	
	public ProvidedToolView(Context context) {
		super(context);
	}

	@Override
	protected final void setup(Context context) {
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		View view = DaEngine.getInstance(context).getQuitView(context);
		// Clearing first means a repeated setup never stacks two quit views.
		removeAllViews();
		if(view!=null){
			addView(view,params);
			setEmpty(false);
		}else{
			setEmpty(true);
		}
	}
}
