/*
 * Reports uninstalls of apps that were installed through an ad, using the package log that
 * EntranceAd.onInstall writes.
 */
package ad.entrance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

/**
 * 应用卸载监听广播
 */
public class JustListenAdUninstall extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// For a removed package the data string is "package:<name>", the same key format
		// EntranceAd stores, e.g. "package:com.example.app".
		String packageName = intent.getDataString();
		String action = intent.getAction();

		SharedPreferences sp = context.getSharedPreferences("lf_myad_installation_log", 0);
		
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
			String adId = sp.getString(packageName, "");
			
			// An empty string means the package was not installed from an ad. Otherwise the entry
			// is removed first, so a later event for the same package is not counted again.
			if (!adId.equals("")) {
				
				sp.edit().remove(packageName).commit();
				
				String moduleName = context.getString(ResourceUtil.getStringId(context, "module_ggtj"));
				
				DataCollector.getInstance(context).reportEvent(moduleName, adId, "uninstall");
				DataCollector.getInstance(context).reportCount("ggtj", adId + "_ggxiezai");
			}
		}

	}
}
