/*
 * Receiver constructed with an AppAdDialogView that matches image-loaded broadcasts by image_type
 * 0, 2 or 3; it keeps no reference to the view, and no branch changes any state.
 */
package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.entrance.AdManager;

class EntranceDaDialogViewClosure extends BroadcastReceiver{

	EntranceDaDialogViewClosure(AppAdDialogView view){
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action=intent.getAction();
		if(action.equals(AdManager.ACTION_IMAGE_LOADED)){
			switch(intent.getIntExtra("image_type", 0)){
				case 0:
				case 2:
				case 3:break;
			}
		}
	}

}
