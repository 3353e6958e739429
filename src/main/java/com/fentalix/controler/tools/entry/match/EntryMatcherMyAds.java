package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.fentalix.tool.ResourceUtil;

public class EntryMatcherMyAds extends DefaultEntryMatcher {
	/**
	 * Filled once in the constructor from the string resource named "module_ggtj".
	 */
	private String moduleGgtj;
	public EntryMatcherMyAds(Context context) {
		super(context);
		moduleGgtj = context.getString(ResourceUtil.getStringId(context,"module_ggtj"));
	}
	@Override
	public void goToActivity(Context context,Entry entry){
		String app_id = entry.getIntent().getStringExtra("ad_id");
		
		Intent intent = new Intent(mContext,DaDetailsActivity.class);
		
		// The id is passed on as is, even when null; the tracked label would then read
		// "null_ggxq".
		intent.putExtra("ad_id", app_id);
		intent.putExtra("entry_id", entry.getId());
		// The new-task flag lets non-activity contexts, such as the application context other
		// matchers pass in, start the screen.
		context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		
		DataCollector.getInstance(context).track("ggtj", app_id+"_ggxq");
	}
	@Override
	public void toDo(Context context, Entry entry) {			
		String app_id = entry.getIntent().getStringExtra("ad_id");
		Intent intent = new Intent(mContext,DaDetailsActivity.class);
		
		intent.putExtra("ad_id", app_id);
		intent.putExtra("entry_id", entry.getId());
		context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		
		DataCollector.getInstance(context).track("ggtj", app_id+"_ggxq");
	}
}
