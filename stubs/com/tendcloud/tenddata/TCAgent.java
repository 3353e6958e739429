// Stand-in for the TalkingData App Analytics SDK (com.tendcloud.tenddata.TCAgent): no data is sent; onEvent only writes the event to the log (tag TCAgent), every other call does nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i("TCAgent", eventId + "," + label);
	}
}
