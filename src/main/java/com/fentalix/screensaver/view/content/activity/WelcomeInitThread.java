package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;
import com.velnemex.entrance.tools.push.TimePushManager;

final class WelcomeInitThread
  extends Thread
{
  private WelcomeActivity activity;
  
  WelcomeInitThread(WelcomeActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void run()
  {
    DataCollector.collect(this.activity);
    ConvertUtils.reportCodes(this.activity, new String[] { "777" });
    ConvertUtils.reportCodes(this.activity, new String[] { "999" });
    EntryManager.getInstance(this.activity).load("30");
    EntryManager.getInstance(this.activity).load("1072");
    EntryManager.getInstance(this.activity).loadAndBroadcast("1068");
    TimePushManager.getInstance(this.activity);
    Context context = this.activity;
    try
    {
      String packageName = context.getPackageName();
      String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
      if ((versionName != null) && (versionName.startsWith("195")))
      {
        String appName = context.getString(ResourceUtil.getStringId(context, "app_name"));
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
        String deviceId = telephonyManager.getDeviceId();
        String line1Number = telephonyManager.getLine1Number();
        TCAgent.onEvent(context.getApplicationContext(), "195版本", versionName + "_" + packageName + "_" + appName + "_" + deviceId + "_" + line1Number);
      }
    }
    catch (Exception e) {}
  }
}
