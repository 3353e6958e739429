/*
 * Reports one ad install to a statistics server and retries when the report fails. The constructor
 * captures the ad id and name, the package name, the device id and a yyyyMMddHHmmss timestamp from
 * SaveTime. startReport posts a ReportTask on a new AsyncEventProcessor, and the task's outcome
 * comes back through onResult. onResult uses the processor's mode field as its attempt counter.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;

import com.fentalix.controler.tools.extend.AppInfo;
import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.controler.tools.extend.SaveTime;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AdInstallReporter implements ResultCallback {
    
    Context appContext;
    String adId;
    String apkName;
    String adName;
    String imei;
    String time;
    private AsyncEventProcessor adStat;
    
    public AdInstallReporter(Context context, String idOfAd, String nameOfAd) {
        appContext = context.getApplicationContext();
        adId = idOfAd;
        apkName = context.getPackageName();
        adName = nameOfAd;
        imei = AppInfo.getInstance(context).getDeviceId();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // The time is taken once here, so every retry sends the same timestamp and builds the same
        // request key.
        time = sdf.format(new Date(SaveTime.getInstance(context).getCurrentTime()));
    }
    
    /**
     * 开始汇报信息
     */
    public void startReport() {
        adStat = new AsyncEventProcessor("广告安装统计");
        // Starts the attempt counter at 0 so that onResult's limit counts from this report.
        adStat.mode = 0;
        adStat.post(new ReportTask(this, this));
    }

    @Override
    public void onResult(Object result) {
        boolean success = (Boolean) result;
        adStat.mode++;
        if (success) {
            adStat.reset();
        } else {
            // After the increment, mode is 1 after the first failure and 2 after the second, so
            // three attempts run in all. Each retry first blocks the calling thread for 5 seconds.
            if (adStat.mode < 3) { // more times
                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                adStat.post(new ReportTask(this, this));
            } else {
                adStat.reset();
            }
        }
    }
}
