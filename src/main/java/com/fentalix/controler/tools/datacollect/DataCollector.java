package com.fentalix.controler.tools.datacollect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.extend.SaveTime;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据收集: 每个事件在异步线程中追加一行到 uue.data (内部存储和sd卡各一份).
 * <p>
 * 事件为 (模块, 事件, 值) 三段; 各种名字的方法都落到 {@link #record(String, String, String)}.
 * </p>
 */
public final class DataCollector {

    private static DataCollector instance;

    private Context context;
    private AsyncEventProcessor stat;
    private SaveTime saveTime;
    private DataWriter writer;
    private SimpleDateFormat timeFormat;
    /** 记录"每次安装只统计一次"的事件是否已统计 */
    private SharedPreferences onceRecords;

    private DataCollector(Context context) {
        this.context = context;
        timeFormat = new SimpleDateFormat("yyMMddHHmmss");
        saveTime = SaveTime.getInstance(context);
        stat = new AsyncEventProcessor("数据收集");
        writer = new DataWriter(context, stat);
        onceRecords = context.getSharedPreferences("datacollect_once", Context.MODE_PRIVATE);
        new ExcludedNames();
    }

    public static synchronized DataCollector getInstance(Context context) {
        if (instance == null) {
            instance = new DataCollector(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 启动数据收集(构造一下DataCollector)
     */
    public static void collect(Context context) {
        getInstance(context);
    }

    /**
     * 将record信息在异步线程中写入文件
     */
    public void record(String module, String event, String value) {
        synchronized (timeFormat) {
            DataRecord rc = new DataRecord(module, event, timeFormat.format(new Date(saveTime.getCurrentTime())), value);
            writer.write(rc);
        }
    }

    public void record(String actionName, String extValue) {
        record(actionName, extValue, "");
    }

    /**
     * 每次安装只统计一次的事件
     */
    public void recordOnce(String module, String event, String value) {
        String key = module + "_" + event + "_" + value;
        if (!onceRecords.getBoolean(key, false)) {
            onceRecords.edit().putBoolean(key, true).commit();
            record(module, event, value);
        }
    }

    public void record(Context context, String event, String value) {
        record(event, value);
    }

    /**
     * 汇报广告应用的安装
     */
    public void reportInstall(String adId, String packageName) {
        new AdInstallReporter(context, adId, packageName).startReport();
    }

    public void recordPage(Activity activity, String event) {
        record(activity.getClass().getSimpleName(), event);
    }

    public void recordEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void logEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void onEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void report(String module, String event, String value) {
        record(module, event, value);
    }

    public void recordAction(String module, String event, String value) {
        record(module, event, value);
    }

    public void reportEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void trackEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void collectEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void collect(String module, String event, String value) {
        record(module, event, value);
    }

    public void logPageEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void addEvent(String module, String event, String value) {
        record(module, event, value);
    }

    public void recordEventOnce(String module, String event, String value) {
        recordOnce(module, event, value);
    }

    public void collectOnce(String module, String event, String value) {
        recordOnce(module, event, value);
    }

    public void collect(Context context, String event, String value) {
        record(context, event, value);
    }

    public void onEvent(Context context, String event, String value) {
        record(context, event, value);
    }

    public void recordEvent(Context context, String event, String value) {
        record(context, event, value);
    }

    public void recordEvent(String actionName, String extValue) {
        record(actionName, extValue);
    }

    public void track(String actionName, String extValue) {
        record(actionName, extValue);
    }

    public void reportCount(String actionName, String extValue) {
        record(actionName, extValue);
    }

    public void trackClick(String actionName, String extValue) {
        record(actionName, extValue);
    }

    public void recordValue(String actionName, String extValue) {
        record(actionName, extValue);
    }

    public void collect(String actionName, String extValue) {
        record(actionName, extValue);
    }

    public void addActivityEvent(Activity activity, String event) {
        recordPage(activity, event);
    }
}
