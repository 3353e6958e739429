/*
 * Fills an AppAdSimpleView's images as AdManager reports them loaded, and picks up the first entry
 * for uri "33" from EntryManager. Image broadcasts apply only when the "id" extra ends with the
 * view's title. Type 0 sets the icon, and types 2 and 3 set the two preview images. Each bitmap is
 * fetched from AdManager by its type and the view's matching URL.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import ad.entrance.AdManager;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class EntranceDaActivityViewClosure2 extends BroadcastReceiver{

	private AppAdSimpleView view;
	
	EntranceDaActivityViewClosure2(AppAdSimpleView view){
		this.view=view;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if(action.equals(AdManager.ACTION_IMAGE_LOADED)&&intent.getStringExtra("id").endsWith(view.title)){
			// A missing image_type extra reads as 0 and so updates the icon; types other than 0, 2
			// and 3 are ignored.
			if(intent.getIntExtra("image_type", 0)==0){
				Bitmap bitmap = AdManager.getInstance(view.context).getImage(0,view.iconUrl);
				view.iconView.setImageBitmap(bitmap);
			}else if(intent.getIntExtra("image_type", 0)==2){
				Bitmap bitmap = AdManager.getInstance(view.context).getImage(2,view.image01Url);
				view.image01View.setImageBitmap(bitmap);
			}else if(intent.getIntExtra("image_type", 0)==3){
				Bitmap bitmap = AdManager.getInstance(view.context).getImage(3,view.image02Url);
				view.image02View.setImageBitmap(bitmap);
			}
		}else if(action.equals(EntryManager.entryLoadedAction)&&intent.getStringExtra("uri").equals("33")){
			ArrayList<Entry> entries=EntryManager.getInstance(view.context).getEntries("33",-1);
			// Keeps the previous entry when none is returned.
			if(entries!=null&&entries.size()>0){
				view.entry=entries.get(0);
			}
		}
	}

}
