/*
 * Receives broadcasts and acts on the action. Media eject releases the music player, and the start
 * of media scanning asks the player to initialise again. The notification-tap action opens the
 * matching entry and clears its notification. Scanner-finished, connectivity changes and any other
 * action do nothing.
 */
package com.fentalix.entrance.tools;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.screensaver.tools.music.MusicPlayer;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public class EntranceBroadcast extends BroadcastReceiver {
	public EntranceBroadcast() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
			MusicPlayer player = MusicPlayer.getInstance(context);
			player.release();
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
			;
		} else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
			MusicPlayer player = MusicPlayer.getInstance(context);
			player.requestInit();
		} else if (intent.getAction().equals("com.lf.entrance.send.tell.goto")) {
			// Records the notification click under the module_ts string first, even when no entry
			// later matches.
			DataCollector.getInstance(context).trackClick(context.getResources().getString(ResourceUtil.getStringId(context, "module_ts")),
					"notificationclick");
			String listId = intent.getStringExtra("list_id");
			String entryId = intent.getStringExtra("entry_id");
			// Loads the list named by list_id with -1 as the second argument. A null or empty list
			// means nothing is opened.
			List<Entry> entries = EntryManager.getInstance(context).loadEntries(listId, -1);
			if (entries != null && entries.size() > 0) {
				Entry entry = null;
				// The loop does not stop at the first match, so if ids repeat, the last matching
				// entry is the one opened.
				for (Entry candidate : entries) {
					if (candidate.getId().equals(entryId)) {
						entry = candidate;
					}
				}
				if (entry != null) {
					// The notification is cancelled by a fixed id only after an entry has been
					// found and opened.
					EntryManager.getInstance(context).openEntry(context.getApplicationContext(), entry);
					((NotificationManager) context.getSystemService("notification"))
							.cancel(20140403);
				}
			}
		} else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			;
		} else {
			intent.getAction();
		}
	}
}
