/*
 * Pushes at most one reminder message per call for list "1029", chosen by a time window, a minimum
 * gap, install age and battery level. The constructor registers a RemindReceiver that stores the
 * loaded entries and the canPush flag here, requests the list, and adds a RemindPushListener so
 * that checkAndPush runs on ten-minute ticks. A pushed entry is put in two static fields,
 * announced by a broadcast, and marked in the remind_push preferences, so later scans stop at it.
 */
package com.velnemex.remind.message.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.convert.util.ConvertUtils;
import com.velnemex.entrance.tools.push.TimeManager;
import com.fentalix.controler.tools.datacollect.DataCollectSettings;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.screensaver.view.content.welcome.data.StringHolder;
import com.fentalix.tool.ResourceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BaseRemindPush {
	
	private  TimeManager timeManager;
	
	private  BroadcastReceiver receiver;
	/**
	 * Both static fields are set to the same entry on each push and are null before the first
	 * push.
	 */
	public static Entry pushedEntry;
	public static Entry displayedEntry;

	public BaseRemindPush() {}

	public BaseRemindPush(Context context){
		IntentFilter filter = new IntentFilter(EntryManager.entryLoadedAction);
		receiver = new RemindReceiver(this);
		context.registerReceiver(receiver, filter);
		
		EntryManager.getInstance(context).load("1029");
		
		timeManager=TimeManager.getInstance(context);
		
		TimeManager.addListener(new RemindPushListener(this,context));
	}

	List entries;
	
	/**
	 * Cleared at the start of each scan and set again when an entry not yet pushed is examined;
	 * RemindReceiver also sets it after each load.
	 */
	boolean canPush = true;
	/**
	 * -1 turns off the install-age check; the value comes from an entry's day_num extra and
	 * carries over to later entries that lack it.
	 */
	private int pushDayNum = -1;//默认值
	private long dayFrom = 0;
	private long dayEnd = 0;
	/**
	 * Compared against the numeric difference of two yyyyMMddHH values.
	 */
	private long  MINIMUM_INTERVAL_HOURS = 24;
	/**
	 * -1 means not yet read from preferences, where the stored value defaults to 0.
	 */
	private long lastPushTime = -1;
	/**
	 * 0 turns off the battery check.
	 */
	private int batteryThreshold = 0;
	/**
	 * Reads market_message.xml from the given assets folder and returns null if the file cannot be
	 * opened.
	 */
	public static StringHolder loadMessageConfig(Context context, String path) {
		StringHolder strHolder = null;
		try {
			InputStream is = context.getResources().getAssets()
					.open(path + "/market_message.xml");
			strHolder = ConvertUtils.parseXml(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strHolder;
	}

	public final void checkAndPush(Context context){
		if (entries == null) {
			EntryManager.getInstance(context).load("1029");
		} else if (canPush == true&&ConvertUtils.getNetworkType(context) == 2) {
			 // Cleared first, so if no unpushed entry is reached, the ten-minute listener stops
			 // calling until RemindReceiver sets it again.
			 canPush = false ;
			 boolean isCanPush = false;
			 Entry entry = null;
			Iterator iterator=entries.iterator();
			  while (iterator.hasNext()) {
				  entry = (Entry)iterator.next();
					 String day_from =(String) entry.getIntent().getStringExtra("day_from");
					 String day_end= (String)entry.getIntent().getStringExtra("day_end");
					 String  batteryThresholdStr = (String)entry.getIntent().getStringExtra("electricity");	
					 String  pushDayNumStr = (String)entry.getIntent().getStringExtra("day_num");	
						// day_end is parsed only when day_from is present and non-empty;
						// non-numeric values throw NumberFormatException.
						if (day_from != null && !day_from.equals("")) {
							dayFrom =  Long.parseLong (day_from);
							dayEnd =  Long.parseLong (day_end);
						}
					 if(batteryThresholdStr != null)	{
						 batteryThreshold = Integer.parseInt(batteryThresholdStr);
						 
					 }
					 if (pushDayNumStr != null)	{
						 pushDayNum = Integer.parseInt(pushDayNumStr);
					 }
					  String entryIdKey = entry.getId();
					  boolean isPushed = context
								.getSharedPreferences("remind_push",
										Context.MODE_PRIVATE).getBoolean(
										"isPushed"+ entryIdKey, false);
					  // The first entry already marked pushed ends the scan, so entries after it
					  // are not examined on this call.
					  if (isPushed)	{
						  break;//每条信息包括其下的配置只能执行一次
						}else{
							canPush = true;
							String time = new SimpleDateFormat("yyyyMMddHH").format(new Date());
							Long longTime = Long.parseLong(time);
							if (dayFrom <= longTime&&longTime <= dayEnd) { 
								if (lastPushTime == -1) {
									lastPushTime = context.getSharedPreferences("remind_push",
													Context.MODE_PRIVATE).getLong(
													"last_push_time", 0);	
								}
									
									if (longTime - lastPushTime >= MINIMUM_INTERVAL_HOURS) {	

										if (pushDayNum != -1) {	
											// Dividing by 100 drops the hour and leaves a yyyyMMdd
											// number, from which the install time is subtracted;
											// the entry is pushed once the result reaches day_num,
											// and otherwise the battery check is skipped.
											int installedDays = (int)(longTime/100) -  DataCollectSettings.getInstallTime();
											if(pushDayNum <= installedDays){
												isCanPush = true;
												break;
											}
											continue;
										}
										
										if(batteryThreshold != 0) {
                                              String batteryStr = (String)InforCenter.getInstance(context.getApplicationContext()).get(Concern.BATTERY).getValue();
                                              // With no reading yet, a BatteryCallback is
                                              // registered under "fa" and this entry is not pushed
                                              // on this call.
                                              if( batteryStr == null)  InforCenter.getInstance(context.getApplicationContext()).addListener(Concern.BATTERY, "fa", new BatteryCallback(this));   
                                              else { 
                                            	  // Example: with electricity set to 30, a reading of
                                            	  // 20 pushes and a reading of 40 does not; a reading
                                            	  // of exactly 50 never pushes.
                                            	  if(!(50 == (Integer.parseInt(batteryStr))) && batteryThreshold > (Integer.parseInt(batteryStr))) {
                                            		  InforCenter.getInstance(context.getApplicationContext()).removeListener(Concern.BATTERY, "fa");
                                            		  isCanPush = true;
                                            		  break; 
                                            	  	}
                                              	}
										}
									}
						}
					}
			  }	
			// entry is the one the loop stopped at, which passed every check.
			if ( isCanPush) {
				displayedEntry = entry;
				pushedEntry = entry;
				entries.remove(entry);
				int remainderEntries = entries.size();
				context.sendBroadcast(new Intent("com.lf.remind.push.msg"));
				
									
					String entryIdKey = entry.getId();
					SharedPreferences.Editor editor = context
							.getSharedPreferences("remind_push",
									Context.MODE_PRIVATE).edit();
					String time = new SimpleDateFormat("yyyyMMddHH").format(new Date());
				     Long longTime = Long.parseLong(time);
				     lastPushTime = longTime;
					// The push time and the entry's isPushed flag are written together by commit.
					editor.putLong( "last_push_time",lastPushTime);
					editor.putBoolean("isPushed"+ entryIdKey, true);
					editor.commit();
					DataCollector.getInstance(context).record(
							context.getResources().getString(
									ResourceUtil.getStringId(context,
											"module_ts")),
							"msgpushsuccess");
		}
	}
	 
	}}
