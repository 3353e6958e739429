package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * 自由入口：读取 url 指定的入口列表，横排显示入口(EntranceItemView)；
 * 入口多于 count 个时每次显示 count 个，每5秒轮换一次(图片未下载好的等下载完再换)。
 * XML属性(无命名空间)：url, count
 */
public class FreedomEntranceView extends LinearLayout {
	boolean animating = false;
	boolean running = false;
	int count;
	ArrayList entries = new ArrayList();
	ArrayList visibleEntries = new ArrayList();
	ArrayList previousEntries;
	Handler handler = new FreedomRotateHandler(this);
	Context context;
	private String url;
	private boolean rotationPending = false;
	private BroadcastReceiver receiver;

	public FreedomEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.url = attrs.getAttributeValue(null, "url");
		this.count = attrs.getAttributeIntValue(null, "count", 0);
	}

	/**
	 * 显示当前要显示的入口，轮换时新入口从右边滑入
	 */
	static void showRotation(FreedomEntranceView view) {
		view.rotationPending = false;
		view.removeAllViews();
		for (int i = 0; i < view.visibleEntries.size(); i++) {
			Entry entry = (Entry) view.visibleEntries.get(i);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
			view.addView(new EntranceItemView(view.context, entry).takeView(), params);
		}
		if (view.previousEntries != null && view.getChildCount() > 0) {
			TranslateAnimation animation = new TranslateAnimation(view.getWidth(), 0.0f, 0.0f, 0.0f);
			animation.setDuration(1000L);
			animation.setAnimationListener(new FreedomAnimationListener(view));
			for (int i = 0; i < view.getChildCount(); i++) {
				view.getChildAt(i).startAnimation(animation);
			}
		}
	}

	/**
	 * 有入口图片还没下载好：图片下载好后再轮换
	 */
	static void setRotationPending(FreedomEntranceView view, boolean pending) {
		view.rotationPending = pending;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (url == null) {
			return;
		}
		running = true;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (EntryManager.entryLoadedAction.equals(intent.getAction())) {
					if (url.equals(intent.getStringExtra("uri"))) {
						ArrayList list = EntryManager.getInstance(context).getEntries(url, -1);
						if (list != null) {
							entries = list;
							visibleEntries = new ArrayList();
							previousEntries = null;
							handler.removeMessages(0);
							handler.sendEmptyMessage(0);
						}
					}
				} else if (rotationPending) {
					handler.removeMessages(0);
					handler.sendEmptyMessage(0);
				}
			}
		};
		IntentFilter filter = new IntentFilter(EntryManager.entryLoadedAction);
		filter.addAction(EntryManager.imageLoadedAction);
		context.registerReceiver(receiver, filter);
		EntryManager.getInstance(context).loadAndBroadcast(url);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		handler.removeMessages(0);
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
	}
}
