/*
 * Launches an app named by an entry. If a component class is set, it starts that class in the
 * package given by the "innerPkg" extra. Otherwise, given a "uri" extra and an installed target
 * package, it views that URI inside the package. Any exception is printed and the entry is
 * dropped.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.convert.util.AppUtil;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.json.EntryJson;

public class Open extends DefaultEntryMatcher {
	
	public Open(Context context) {
		super(context);
	}
	@Override
	protected void toDo(Context context, EntryJson entryJson) {
		ParseableIntent intent = null;
		String packageName = intent.getPackage();
		if(AppUtil.isInstalled(context,packageName)){
			String className = intent.getComponent().getClassName();
			if(className!=null&&!"".equals(className.trim())&&!"null".equals(className)){
				context.getApplicationContext().startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}else{
				Intent launchIntent = AppUtil.getLaunchIntent(context,packageName);
				launchIntent.fillIn(null, Intent.FILL_IN_ACTION|Intent.FILL_IN_DATA|Intent.FILL_IN_CATEGORIES|Intent.FILL_IN_SOURCE_BOUNDS);
				context.getApplicationContext().startActivity(launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}
	@Override
	protected void toDo(Context context, Entry entry) {
		try {
			String className=null;
			// With no component, className stays null and the class branch is skipped.
			if(entry.getIntent().getComponent()!=null){
				className = entry.getIntent().getComponent().getClassName();
			}
			
			String url = entry.getIntent().getStringExtra("uri");
			String packageName = entry.getIntent().getPackage();
			// The literal "null" counts as no value, like empty text; the url test does not trim,
			// so a blank url still passes.
			if(className!=null&&!"".equals(className.trim())&&!"null".equals(className)){
				Intent intent=entry.getIntent();
				// The class name stays while its package becomes the "innerPkg" extra; missing
				// extras throw and are caught by the outer handler.
				intent.setClassName(intent.getExtras().getString("innerPkg"), intent.getComponent().getClassName());
				context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}else if(url!=null&&!"".equals(url)&&!"null".equals(url)){
				// Nothing happens when the target package is not installed.
				if(AppUtil.isInstalled(mContext,packageName)){
					try {
						Uri uri = Uri.parse(url);
						// setPackage limits the view intent to that one app.
						Intent intent = new Intent(Intent.ACTION_VIEW,uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(packageName);
				        mContext.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
