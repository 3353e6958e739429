/*
 * Starts a share poll. Each call builds a new AsyncEventProcessor and posts ResultInitializer
 * before PollTask, so the poll reads fields that were set ahead of it. Each call also bumps the
 * shared sequence, so older polls stop reporting.
 */
package com.fentalix.controler.tools.spread.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.spread.view.ShareView;

public final class SpreadPollResult {
    /**
     * Registered once on the application context and never unregistered here. Each startPoll
     * re-points it at the newest poll, so a broadcast marks only that one.
     */
    private static SpreadPollResult.InnerReceiver receiver;
    static volatile int sequence = 0;

    public static void startPoll(Context context, int platformId, ResultListener listener) {
        AsyncEventProcessor result = new AsyncEventProcessor("\u76d1\u542c\u5206\u4eab-platformId\uff1a" + platformId);
        result.post(new ResultInitializer(result, platformId, ++sequence));
        result.post(new PollTask(context, result, listener));
        result.reset();

        if (receiver == null) {
            receiver = new InnerReceiver();
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ShareView.action));
        }
        receiver.with(result);
    }

    /** Marks the current poll as confirmed when the share broadcast arrives. */
    static class InnerReceiver extends BroadcastReceiver {
        private AsyncEventProcessor pollResult;

        public InnerReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            pollResult.payload = true;
        }

        public void with(AsyncEventProcessor result) {
            pollResult = result;
        }
    }
}
