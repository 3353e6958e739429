package com.fentalix.entrance.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.GridView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * 入口宫格：读取 url 指定的入口列表，用 EntranceItemView 显示；
 * mode 为1且入口多于 count 个时每次显示 count 个，每5秒轮换一次。
 * XML属性(无命名空间)：url, count, mode
 */
public class EntranceView extends GridView {
	ArrayList<Entry> visibleEntries = new ArrayList<Entry>();
	ArrayList allEntries = new ArrayList();
	int showCount;
	int mode;
	boolean running = false;
	Handler handler = new EntranceRefreshHandler(this);
	String listener = "mobi_h_entrance_item";
	private String url;
	private BroadcastReceiver receiver;

	public EntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.url = attrs.getAttributeValue(null, "url");
		this.showCount = attrs.getAttributeIntValue(null, "count", 0);
		this.mode = attrs.getAttributeIntValue(null, "mode", 0);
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
				if (url.equals(intent.getStringExtra("uri"))) {
					ArrayList list = EntryManager.getInstance(context).getEntries(url, -1);
					if (list != null) {
						allEntries = list;
						visibleEntries = new ArrayList<Entry>();
						handler.removeMessages(0);
						handler.sendEmptyMessage(0);
					}
				}
			}
		};
		getContext().registerReceiver(receiver, new IntentFilter(EntryManager.entryLoadedAction));
		EntryManager.getInstance(getContext()).loadAndBroadcast(url);
	}

	@Override
	protected void onDetachedFromWindow() {
		running = false;
		handler.removeMessages(0);
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDetachedFromWindow();
	}
}
