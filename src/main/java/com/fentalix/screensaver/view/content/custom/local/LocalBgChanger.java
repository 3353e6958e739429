/*
 * Entry point for switching to a local module. Type "7" unpacks the text template on a new thread,
 * type "1" registers a cut_over receiver and opens the image picker, and any other type does
 * nothing. The static receiver is shared with BgChangeTask, which unregisters and clears it after
 * the background is applied.
 */
package com.fentalix.screensaver.view.content.custom.local;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.view.tools.anim.AnimationController;

public final class LocalBgChanger {
	
	static BroadcastReceiver receiver;

	public static void startChange(final Context context,final String type,final AnimationController controller,final ResultCallbackBase listener) {
		
		if (type.equals("7")) {
			final TypeChangeTask runnable = new TypeChangeTask(type, context, controller, listener);
			new Thread(runnable).start();
		}
		if (type.equals("1")) {
			// Drops a receiver left over from an earlier call first; errors from unregistering it
			// are swallowed.
			if (receiver != null) {
				try {
					context.unregisterReceiver(receiver);
				} catch (Exception e) {
					
				}
				receiver = null;
			}
			// Wait for the picker activity to report that the image is cut
			receiver = new TypeLocalModuleCenter$2(type, controller, listener);		
			final IntentFilter filter = new IntentFilter();
			filter.addAction("cut_over");
			context.registerReceiver(receiver, filter);	
			final Intent intent = new Intent();			
			intent.setClass(context, ChoseLocalBgModuleActivity.class);
			context.startActivity(intent);
		}		
	}

}
