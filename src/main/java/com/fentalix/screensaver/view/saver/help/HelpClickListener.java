/*
 * Handles the help button on the share page. It records the click under the help keys, tries to
 * open a fixed web page in a viewing app, and finishes ShareActivity whether or not that worked.
 */
package com.fentalix.screensaver.view.saver.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.HelpManager;
import com.fentalix.tool.ResourceUtil;

final class HelpClickListener implements View.OnClickListener {

	private ShareActivity owner;
	
	

	HelpClickListener(ShareActivity shareActivity) {
		owner = shareActivity;
	}



	@Override
	public void onClick(View v) {
		String keyOnce = owner.getResources().getString(ResourceUtil.getStringId(owner,
				"module_sharehelp_help_once"));
		// recordOnce gets the _once key and record gets the plain key, both under the activity's
		// module and page keys.
		DataCollector.getInstance(owner).recordOnce(owner.moduleKey, owner.pageKey,
				keyOnce);
		String key = owner.getResources().getString(ResourceUtil.getStringId(owner,
				"module_sharehelp_help"));
		DataCollector.getInstance(owner).record(owner.moduleKey, owner.pageKey, key);

		// Any exception, such as no app being able to handle the view intent, is dropped so that
		// the activity still finishes below.
		try {
			HelpManager.getInstance(owner);
			Uri u = Uri
					.parse("http://tieba.baidu.com/f?kw=%C0%AD%B7%E7%CB%F8%C6%C1&fr=ala0");
			owner.startActivity(new Intent(Intent.ACTION_VIEW, u));
		} catch (Exception e) {
		}
		owner.finish();
	}

}
