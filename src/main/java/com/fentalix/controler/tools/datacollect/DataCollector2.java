package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.extend.SaveTime;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DataCollector2 {

    private AsyncEventProcessor stat;
    private SaveTime saveTime;
    private DataWriter writer;
    private SimpleDateFormat timeFormat;

    public DataCollector2(Context context) {
        timeFormat = new SimpleDateFormat("yyMMddHHmmss");
        saveTime = SaveTime.getInstance(context);
        stat = new AsyncEventProcessor("数据收集");
        writer = new DataWriter(context, stat);
        new ExcludedNames();
    }
    
    /**
     * 将record信息在异步线程中写入文件
     */
    public void record(String actionName, String extValue) {
        synchronized (timeFormat) {
            DataRecord rc = new DataRecord(actionName, extValue, timeFormat.format(new Date(saveTime.getCurrentTime())));
            writer.write(rc);
        }
    }
}
