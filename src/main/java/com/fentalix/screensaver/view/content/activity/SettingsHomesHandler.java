package com.fentalix.screensaver.view.content.activity;

import android.os.Handler;
import android.os.Message;

final class SettingsHomesHandler
  extends Handler
{
  private SettingsHomesActivity activity;
  
  SettingsHomesHandler(SettingsHomesActivity activity1)
  {
    this.activity = activity1;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default: 
      break;
    case 5311: 
      this.activity.statusText.setText("网速不给力，下载失败");
      break;
    case 5332: 
      this.activity.statusText.setText("点击继续下载");
      break;
    case 5356: 
      int percent = ((Integer)message.obj).intValue();
      this.activity.statusText.setText("正在下载拉风桌面：" + percent + "%");
      break;
    case 5300: 
      this.activity.statusText.setText("方法二:将拉风桌面设为Home(推荐)");
    }
  }
}
