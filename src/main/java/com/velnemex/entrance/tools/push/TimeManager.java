/*
 * Counts minutes from the system's once-a-minute time-tick broadcast and passes them to
 * TimeListener callbacks through one lazily created shared instance. The private constructor
 * creates the static listener list and registers a TimeTickReceiver, which increments the counters
 * held here and calls every listener, so getInstance(context) must run before addListener. Two
 * static helpers copy DataCache's two string maps and its end-of-data flag into a Bundle and back.
 */
package com.velnemex.entrance.tools.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fentalix.screensaver.view.content.selection.DataCache;

import java.util.ArrayList;
import java.util.Map;

public class TimeManager {

	/**
	 * Created only by the private constructor, so it stays null until getInstance(context) has
	 * built the instance.
	 */
	static ArrayList<TimeListener> listeners;
	/**
	 * TimeTickReceiver resets this to 0 after each tenth tick.
	 */
	int tenMinuteCount = 0;
	int totalMinutes = 0;
	private BroadcastReceiver receiver;

	public TimeManager() {}

	private TimeManager(Context context){
		listeners = new ArrayList<TimeListener>();
		
		// ACTION_TIME_TICK arrives once a minute and reaches only receivers registered with
		// registerReceiver, as here.
		IntentFilter filter=new IntentFilter(Intent.ACTION_TIME_TICK);
		receiver=new TimeTickReceiver(this);
		context.registerReceiver(receiver, filter);
	}
	
	
	
	public final int getTotalMinutes(){
	 return totalMinutes;
	 }
	
	private static TimeManager instance; 
	
	
	
	
	/**
	 * Later calls ignore their context and return the first instance.
	 */
	public static TimeManager getInstance(Context context) {
		if(instance==null){
		    instance=new TimeManager(context);
		}
		return instance;
	}
	
	/**
	 * Flattens each map into parallel key and value lists in iteration order, so index i of one
	 * list pairs with index i of the other; keys and values must be Strings or the casts throw.
	 */
	public static void saveState(Bundle outState){
		ArrayList<String> storekeys=new ArrayList();
		ArrayList<String>  storevalues=new ArrayList();
		java.util.Iterator temp = DataCache.getInstance().getDataMap().entrySet().iterator(); 
		while (temp.hasNext()) {
			 Map.Entry element = (Map.Entry) temp.next();
			 storekeys.add((String) element.getKey());  
			 storevalues.add((String)element.getValue());  
			} 
		outState.putStringArrayList("chooselistkey", storekeys);
		outState.putStringArrayList("chooselistvalue",storevalues);
		
		
		ArrayList<String> sotrekeys=new ArrayList();
		ArrayList<String>  storefinishvalues=new ArrayList();
		java.util.Iterator anothertemp = DataCache.getInstance().getFinishedMap().entrySet().iterator(); 
		while (anothertemp.hasNext()) {
			 Map.Entry element = (Map.Entry) anothertemp.next();
			 sotrekeys.add((String) element.getKey());  
			 storefinishvalues.add((String)element.getValue());  
			} 
		
		
		outState.putStringArrayList("loadfinishkey", sotrekeys);
		outState.putStringArrayList("loadfinishvalue",storefinishvalues);
		 outState.putBoolean("edittosetscreen",  DataCache.getInstance().isEndOfData());
		
			
	}
	/**
	 * Needs all four lists written by saveState; puts the entries into the existing maps,
	 * overwriting matching keys and keeping the others.
	 */
	public static void restoreState(Bundle savedInstanceState){
		ArrayList<String> storekeys=savedInstanceState.getStringArrayList("chooselistkey");
		ArrayList<String>  storevalues=savedInstanceState.getStringArrayList("chooselistvalue");
		for(int index=0;index<storekeys.size();index++){
		    DataCache.getInstance().getDataMap().put(storekeys.get(index), storevalues.get(index));
		}
		ArrayList<String> storekeysAnother=savedInstanceState.getStringArrayList("loadfinishkey");
		ArrayList<String>  storevaluesfinishAnother=savedInstanceState.getStringArrayList("loadfinishvalue");
		for(int index=0;index<storekeysAnother.size();index++){
		    DataCache.getInstance().getFinishedMap().put(storekeysAnother.get(index), storevaluesfinishAnother.get(index));
		}
		 DataCache.getInstance().setEndOfData(savedInstanceState.getBoolean("edittosetscreen"));
		
	}
	public static void addListener(TimeListener listener) {
		listeners.add(listener);
	}
}
