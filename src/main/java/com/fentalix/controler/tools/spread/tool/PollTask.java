/*
 * Waits up to 60 seconds for a sign that a share finished, then calls the ResultListener once with
 * the platform id. The platform id, the expected marker string and the poll's sequence number are
 * read from the AsyncEventProcessor fields that ResultInitializer fills in. Three strategies
 * exist: watching the foreground activity's class name, scanning logcat output for a text, or
 * waiting for the payload flag that SpreadPollResult's receiver sets. Each check also requires
 * isLatest, so a poll started earlier stops reporting once a newer one has begun.
 */
package com.fentalix.controler.tools.spread.tool;

import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.spread.util.SharePlatform;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PollTask implements Runnable {
    private ActivityManager activityManager;
    private ResultListener listener;
    private AsyncEventProcessor pollResult;
    private long timeoutMillis = 60000L;

    PollTask(Context context, AsyncEventProcessor result, ResultListener listener) {
        this.listener = listener;
        pollResult = result;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * True only while no later startPoll has incremented the shared sequence past the number this
     * poll was given.
     */
    private boolean isLatest() {
        return SpreadPollResult.sequence == pollResult.flags;
    }

    @Override
    public final void run() {
        int platformId = pollResult.mode;

        if (platformId == SharePlatform.QQ_CHAT || platformId == SharePlatform.WECHAT_CONVERSATION ||
                platformId == SharePlatform.WECHAT_MOMENTS) {
            // attachment maps each platform id to its marker; here the marker is the activity
            // class name to wait for.
            String activityName = (String) (((SparseArray)pollResult.attachment).get(pollResult.mode, ""));
            long timeout = System.currentTimeMillis() + timeoutMillis;
            // Checks every 250 ms, about 240 times within the 60-second window. A match fires the
            // listener and ends the loop; otherwise the loop simply times out.
            while (System.currentTimeMillis() < timeout) { //60 seconds
                String name = activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
                if (name.equals(activityName) && isLatest()) {
                    try {
                        listener.onResult(pollResult.mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else if (platformId == SharePlatform.WEIBO || platformId == SharePlatform.LOG_SEND) {
            DateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            long fromTime = 0;
            try {
                // Formatting and re-parsing drops the year, so fromTime lands in the same
                // year-less time scale as the parsed logcat stamps and the two can be compared.
                fromTime = format.parse(format.format(new Date())).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long toTime = fromTime + timeoutMillis; //1 minute
            String text = (String) (((SparseArray)pollResult.attachment).get(pollResult.mode, ""));
            String[] command = new String[] {"logcat", "-v", "time" };

            try {
                Process process = Runtime.getRuntime().exec(command);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // the first 18 characters hold the log line's timestamp
                    String time = line.substring(0, 18);
                    long querying = 0;
                    try {
                        querying = format.parse(time).getTime();
                        // Logcat output is read as it arrives. The first line stamped more than 60
                        // seconds after fromTime ends the scan, and the check below ignores lines
                        // stamped before fromTime.
                        if (querying > toTime) {
                            break;
                        }
                        if (line.indexOf(text) != -1 && querying >= fromTime && isLatest()) {
                            try {
                                listener.onResult(pollResult.mode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (platformId == SharePlatform.TOAST) {
            long timeout = System.currentTimeMillis() + timeoutMillis;
            while(System.currentTimeMillis() < timeout) {
                // payload stays null until the broadcast receiver sets it to true.
                if (pollResult.payload != null && (Boolean)pollResult.payload && isLatest()) {
                    try {
                        listener.onResult(pollResult.mode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                try {
                    Thread.sleep(250L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
