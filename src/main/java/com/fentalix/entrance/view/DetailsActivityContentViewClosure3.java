/*
 * When the entry manager announces entries loaded for uri "33", stores the first loaded entry into
 * the given AppAdView's entry field.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class DetailsActivityContentViewClosure3 extends BroadcastReceiver{

	private AppAdView view;
	
	DetailsActivityContentViewClosure3(AppAdView view){
		this.view=view;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		// Other actions and other uris are ignored.
		if(action.equals(EntryManager.entryLoadedAction)&&intent.getStringExtra("uri").equals("33")){
			ArrayList<Entry> entries=EntryManager.getInstance(view.context).getEntries("33",-1);
			// A null or empty list leaves the view's previous entry in place.
			if(entries!=null&&entries.size()>0){
				view.entry=entries.get(0);
			}
		}
	}

}
