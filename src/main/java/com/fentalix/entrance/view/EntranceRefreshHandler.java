/*
 * Rebuilds the entrance view's visible list and then sets a fresh adapter. In mode 1, when there
 * are more entries than showCount, it rotates a window of showCount entries through allEntries and
 * reposts itself every 5 seconds while the view is running. In every other case it shows all
 * entries at once.
 */
package com.fentalix.entrance.view;

import android.os.Handler;
import android.os.Message;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

final class EntranceRefreshHandler extends Handler {
    private EntranceView view;

    EntranceRefreshHandler(EntranceView view) {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        // When the view is no longer running, the message is dropped and nothing is reposted,
        // which ends the rotation cycle.
        if (!this.view.running) {
            super.handleMessage(msg);
            return;
        }
        if (this.view.mode == 1 && this.view.allEntries.size() > this.view.showCount) {
            if (this.view.running)
                this.view.handler.sendEmptyMessageDelayed(0, 5000L);
            if (this.view.visibleEntries.size() == 0) {
                for (int index = 0; index < this.view.showCount; index++) {
                    this.view.visibleEntries.add((Entry) this.view.allEntries.get(index));
                }
            } else {
	            Entry lastVisibleEntry = this.view.visibleEntries.get(this.view.visibleEntries.size() - 1);
	            int lastIndex = this.view.allEntries.indexOf(lastVisibleEntry);
	            this.view.visibleEntries = new ArrayList<Entry>();
	            // Takes the showCount entries after the last visible one and wraps with modulo.
	            // For example, with 5 entries, showCount 2 and the last visible at index 4,
	            // indices 5 and 6 map to 0 and 1. If that entry is no longer in allEntries,
	            // indexOf returns -1 and the window starts at 0.
	            for (int index = lastIndex + 1; index < lastIndex + this.view.showCount + 1; index++) {
	                this.view.visibleEntries.add((Entry) this.view.allEntries.get(index % this.view.allEntries.size()));
	            }
            }
        } else {
            // Shares the same list object rather than a copy.
            this.view.visibleEntries = this.view.allEntries;
        }
        if (this.view.visibleEntries != null && this.view.visibleEntries.size() > 0) {
        	this.view.setAdapter(new EntranceAdapter(this.view));
        }
        super.handleMessage(msg);
    }
}
