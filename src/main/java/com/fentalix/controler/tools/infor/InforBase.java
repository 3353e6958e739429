/*
 * Base for each information source: holds its latest value, an integer state, a started flag and
 * listeners keyed by caller-chosen objects. InforCenter starts a source when its first listener is
 * added and stops it once none remain. Subclasses register their system hooks in onStart and
 * onStop and must call the super methods so the started flag stays correct. They push changes
 * through setValue and then notifyListeners.
 */
package com.fentalix.controler.tools.infor;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class InforBase {
	private Context context;
	private InforCenter.Concern concern;
	private Object value;
	/**
	 * ConcurrentHashMap rejects null keys and listeners. It also lets listeners be added or
	 * removed while notifyListeners iterates.
	 */
	private ConcurrentHashMap listeners = new ConcurrentHashMap();
	private boolean started;
	private int state;

	public InforBase(Context context, InforCenter.Concern concern) {
		this.context = context;
		this.concern = concern;
	}

	protected void onStart() {
		this.started = true;
	}

	protected final void setState(int state) {
		this.state = state;
	}

	protected final void removeListener(Object key) {
		this.listeners.remove(key);
	}

	protected final void addListener(Object key, InforListener listener) {
		this.listeners.put(key, listener);
	}

	protected void onStop() {
		this.started = false;
		this.listeners.clear();
	}

	protected void setValue(Object value) {
		this.value = value;
	}

	public void refresh() {
	}

	protected final void notifyListeners() {
		Set<Map.Entry<Object, InforListener>> es = listeners.entrySet();
		for (Map.Entry<Object, InforListener> e : es) {
			InforListener listener = e.getValue();
			InforCenter.Concern concern = this.concern;
			listener.onUpdate(this);
		}
	}

	protected final boolean isStarted() {
		return this.started;
	}

	public final int getState() {
		return this.state;
	}

	public final Object getValue() {
		return value;
	}

	protected final Context getContext() {
		return context;
	}

	public final int getListenerCount() {
		return listeners.size();
	}
}
