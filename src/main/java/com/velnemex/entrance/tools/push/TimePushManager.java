/*
 * Shared state for the notification push flow: the entry list, the pending flag and the current
 * notification, which TimePushReceiver and TimePushListener read and write. Creating the single
 * instance registers the receiver for entry-loaded and connectivity broadcasts, adds a listener to
 * TimeManager and requests the first load of list "1026".
 */
package com.velnemex.entrance.tools.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.EntryManager;

import java.util.List;

public class TimePushManager {

	private TimeManager timeManager;
	Context context;
	private BroadcastReceiver receiver;
	List entries;
	/**
	 * Starts true, so the first ten-minute tick can act before any load result has arrived.
	 */
	boolean hasPendingEntries = true;

	public TimePushManager() {}

	private TimePushManager(Context context) {
		this.context = context.getApplicationContext();

		IntentFilter filter = new IntentFilter(EntryManager.entryLoadedAction);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new TimePushReceiver(this);
		// Registered before the first load is requested, so the resulting loaded broadcast can be
		// received.
		this.context.registerReceiver(receiver, filter);

		timeManager = TimeManager.getInstance(context);
		TimeManager.addListener(new TimePushListener(this));
		EntryManager.getInstance(this.context).loadAndBroadcast(
				"1026");
	}

	public static Bitmap composeBitmap(Bitmap bg, final int round,
			final int width, final int height, final int x, final int y) {
		Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpout);
		final Paint paint = new Paint();

		paint.setDither(true); // 抖动
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// XOR over the opaque gray fill clears pixels where the bitmap is opaque: source alpha 1
		// over destination alpha 1 gives 1·0 + 1·0 = 0, while fully transparent source areas keep
		// the gray.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
		canvas.drawColor(0xff333333);
		canvas.drawBitmap(bg, x, y, paint);
		return bmpout;
	}
	/**
	 * 从加载的布局中遍历出{@link ImageView}
	 */
	ImageView findImageView(View v){
		// Searches depth-first, visiting children from last to first, so the last ImageView in
		// layout order is returned; returns null when none is found or an exception is thrown.
		try {
			if(v instanceof ViewGroup){
				for(int i = ((ViewGroup)v).getChildCount(); i > 0; i--){
					ImageView iv = findImageView(((ViewGroup)v).getChildAt(i-1));
					if(iv != null)
						return iv;
				}
			}
			if(v instanceof ImageView)
				return (ImageView)v;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	private static TimePushManager instance;

	public static TimePushManager getInstance(Context context) {
		if (instance == null) {
			instance = new TimePushManager(context.getApplicationContext());
		}
		return instance;
	}

	public final int getElapsedMinutes() {
		return timeManager.getTotalMinutes();
	}
	
	Notification notification;
	NotificationManager notificationManager;
}
