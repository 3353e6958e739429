/*
 * Owns one information source for each Concern except NULL, all created in the constructor against
 * the application context, and routes listener registration to them. Adding a listener starts its
 * source if needed. Removing one stops the source once no listeners remain, and stopping also
 * clears its listener map. refresh re-reads and re-notifies a source only while someone listens.
 * getInfo, getInfor and get are aliases, as are register and addListener, and unregister and
 * removeListener.
 */
package com.fentalix.controler.tools.infor;

import android.content.Context;

import java.util.HashMap;

/**
 * 信息中心，包括时间、日期、电量、天气、闹钟、网络、未接来电等
 * 
 */
public final class InforCenter {
	private HashMap infos = new HashMap();
	private Context context;
	private static InforCenter instance;

	private InforCenter(Context context) {
		this.context = context.getApplicationContext();
		this.infos.put(Concern.TIME, new InforTime(this.context));
		this.infos.put(Concern.BATTERY, new InforBattery(this.context));
		this.infos.put(Concern.DATE, new InforDate(this.context));
		this.infos.put(Concern.NET, new InforNet(this.context));
		this.infos.put(Concern.WEEK, new InforWeek(this.context));
		this.infos.put(Concern.WEATHER, new InforWeather(this.context));
		this.infos.put(Concern.AlARM, new AlarmInfo(this.context));
		this.infos.put(Concern.MISS_SMS,new MissedSmsInfor(this.context));
		this.infos.put(Concern.MISS_CALL, new CallMissInfo(this.context));
	    this.infos.put(Concern.PROVIDERS, new ProvidersInfo(this.context));	
	}

	/**
	 * Not synchronized. The first call needs a non-null context; later calls ignore the argument.
	 */
	public static InforCenter getInstance(Context context) {
		if (instance == null)
			instance = new InforCenter(context);
		return instance;
	}

	/** 创建单例，之后各挂件可用 getInstance(null) 取得 */
	public static void init(Context context) {
		getInstance(context);
	}

	public final InforBase getInfo(Concern name) {
		return (InforBase) this.infos.get(name);
	}

	public final InforBase getInfor(Concern name) {
		return getInfo(name);
	}

	public final InforBase get(Concern name) {
		return getInfo(name);
	}

	public final void register(Concern name, Object key, InforListener listener) {
		addListener(name, key, listener);
	}

	public final void unregister(Concern name, Object key) {
		removeListener(name, key);
	}

	public final void removeListener(Concern name, Object key) {
		InforBase infor = (InforBase) this.infos.get(name);
		infor.removeListener(key);
		if (infor.getListenerCount() <= 0)
			infor.onStop();
	}

	public final void addListener(Concern name, Object key,
			InforListener listener) {
		if (Concern.NULL != name) {
			InforBase infor = (InforBase) this.infos.get(name);
			// The listener is stored before onStart, so any notification that onStart sends at
			// once, as AlarmInfo's does, already reaches it.
			infor.addListener(key, listener);
			if (!infor.isStarted())
				infor.onStart();
		}
	}

	public final void refresh(Concern name) {
		InforBase infor = (InforBase) this.infos.get(name);
		if ((infor != null) && (infor.getListenerCount() > 0)) {
			infor.refresh();
			infor.notifyListeners();
		}
	}

	public enum Concern {
		NULL, TIME, DATE, WEEK, BATTERY, WEATHER, AlARM, NET, MISS_CALL,MISS_SMS, PROVIDERS;
	}
}
