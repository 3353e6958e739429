/*
 * Handles message 0 for a FreedomEntranceView by choosing which page of count entries to show.
 * When count is non-zero and there are more entries than count, it re-posts itself every five
 * seconds and steps to the next count entries, wrapping around; otherwise it shows every entry and
 * does not reschedule. If any chosen image is not cached, it only requests that image and marks
 * the rotation pending.
 */
package com.fentalix.entrance.view.freedom;

import android.os.Handler;
import android.os.Message;

import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

final class FreedomRotateHandler extends Handler {
    private FreedomEntranceView freedomView;

    FreedomRotateHandler(FreedomEntranceView paramFreedomEntranceView) {
        this.freedomView = paramFreedomEntranceView;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        if (this.freedomView.running) {
            boolean bool = true;
            if ((this.freedomView.count != 0) && (this.freedomView.entries.size() > this.freedomView.count)) {
                this.freedomView.handler.sendEmptyMessageDelayed(0, 5000L);
                int i;
                Object localObject2;
                if (this.freedomView.visibleEntries.size() == 0) {
                    int i1;
                    // On the first tick, cached entries are added even when some others are
                    // missing, so a partly filled list makes the next tick page on from its last
                    // entry.
                    for (i1 = 0; i1 < this.freedomView.count; i1++) {
                        Entry localEntry3 = (Entry) this.freedomView.entries.get(i1);
                        if (localEntry3.imageIsExist(this.freedomView.context))
                            this.freedomView.visibleEntries.add(localEntry3);
                        else {
                            localEntry3.getRealImage(this.freedomView.context);
                            bool = false;
                        }
                    }
                } else {
                    i = this.freedomView.entries.indexOf(this.freedomView.visibleEntries.get(-1 + this.freedomView.visibleEntries.size()));
                    localObject2 = new ArrayList();
                    // Takes the count entries after the last visible one, modulo the list size:
                    // with five entries, a count of 2 and the last visible entry at index 4,
                    // indexes 5 and 6 map to 0 and 1.
                    for (int j = i + 1;
                         j < i + 1 + this.freedomView.count; j++) {
                        Entry localEntry2 = (Entry) this.freedomView.entries.get(j % this.freedomView.entries.size());
                        if (localEntry2.imageIsExist(this.freedomView.context))
                            ((ArrayList) localObject2).add(localEntry2);
                        else {
                            localEntry2.getRealImage(this.freedomView.context);
                            bool = false;
                        }
                    }
                    if (bool) {
                        this.freedomView.previousEntries = this.freedomView.visibleEntries;
                        this.freedomView.visibleEntries = ((ArrayList) localObject2);
                    }

                }
            } else {
                this.freedomView.visibleEntries = this.freedomView.entries;
            }
            if (bool)
                FreedomEntranceView.showRotation(this.freedomView);
            else {
                FreedomEntranceView.setRotationPending(this.freedomView, true);
            }
        }
        super.handleMessage(paramMessage);
    }
}
