/*
 * Broadcast receiver whose only effect is to obtain the DataCollector singleton, and only while
 * the network is available; otherwise the broadcast is ignored.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.convert.util.ConvertUtils;

/**
 * 数据收集的<code>BroadcastReceiver</code>.
 * <p>
 * 本类其实就构造一下DataCollector
 * </p>
 */
public class DataCollectReceiver extends BroadcastReceiver {

	public DataCollectReceiver(){}

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConvertUtils.isNetworkAvailable(context)) {
            DataCollector.getInstance(context);
        }
    }
}
