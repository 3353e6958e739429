/*
 * Broadcast receiver that, on EntryManager's entry-loaded broadcast for uri "34", starts an async
 * image load for the first cached entry of that placement. The lazy-content branch only reads the
 * manager field and has no effect.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * 接收广告列表加载广播，预加载广告图片
 */
class WelcomeViewManager$1 extends BroadcastReceiver {
	private ViewPlaceholder manager;

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(EntryManager.entryLoadedAction)) {
			String uri = intent.getStringExtra("uri");// 获取uri
			// Loaded broadcasts for any other uri are ignored.
			if (uri.equals("34".toString())) {
				ViewPlaceholder manager = this.manager;
				ArrayList<Entry> temp = EntryManager.getInstance(null).getEntries("34", -1);
				// Only the first entry's image is loaded, and only when the cache returned a
				// non-empty list.
				if(temp!=null && temp.size()>0){
					manager = this.manager;
					EntryManager.getInstance(null).loadImageAsync(temp.get(0));								
				}
			}
		} else if (action.equals(EntryManager.lazyContentAction)) {
			// Reads the field into a local and does nothing else.
			ViewPlaceholder manager = this.manager;
		}
	}
}
