/*
 * Listener for the share view on the unlock-success page. On success it records the unlocksuccess
 * share keys, once through recordOnce and once through record, then finishes ShareActivity. A
 * failed share leaves the page as it is.
 */
package com.fentalix.screensaver.view.saver.help;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.spread.view.ShareListener;
import com.fentalix.tool.ResourceUtil;

final class ShareResultListener implements ShareListener {

	private ShareActivity owner;
	
	

	ShareResultListener(ShareActivity shareActivity) {
		owner = shareActivity;
	}



	@Override
	public void onShareSuccess() {
		String keyOnce = owner.getResources().getString(ResourceUtil.getStringId(owner,
				"module_unlocksuccess_share_once"));
		DataCollector.getInstance(owner).recordOnce(owner.moduleKey,
				owner.pageKey, keyOnce);
		String key = owner.getResources().getString(ResourceUtil.getStringId(owner,
				"module_unlocksuccess_share"));
		DataCollector.getInstance(owner).record(owner.moduleKey, owner.pageKey, key);
		owner.finish();
	}



	@Override
	public void onShareFail() {
		
		
	}

}
