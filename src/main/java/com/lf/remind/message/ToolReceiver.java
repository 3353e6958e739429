/*
 * Turns each screen-saver notice broadcast into a row in RemindToolView, one row per package name.
 * For a package already listed, only its row's count is incremented. A new package gets a
 * RemindItemView with the app icon and description, an AppLaunchClickListener, and an entry in
 * items. From the third row on, rows live in an AttributeWriter container. The pending count
 * callback is notified after each new row, and a show event is collected for every broadcast,
 * whether repeated or not.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.RemindItemView;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

class ToolReceiver extends BroadcastReceiver {
	private RemindToolView owner;

	ToolReceiver(RemindToolView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("screen_saver_software_notice")) {
			String tag = context.getString(ResourceUtil.getStringId(context,
					"module_message"));
			ApplicationInfo info = intent.getParcelableExtra("value");
			String des = intent.getStringExtra("description");
			Drawable drawable = info.loadIcon(context.getPackageManager());
			if (owner.items.containsKey(info.packageName)) {
				RemindItemView existing = (RemindItemView) owner.items
						.get(info.packageName);
				existing.incrementCount();
			} else {
				RemindItemView item = new RemindItemView(context, drawable, des);
				item.getView().setOnClickListener(
						new AppLaunchClickListener(this, info, context, tag));
				owner.items.put(info.packageName, item);
				int size = owner.items.size();
				// On the third item, the first two move into the writer's container
				if (size == 3) {
					AttributeWriter writer = new AttributeWriter(context);
					// The container is reassigned before the moves so the two old rows and the new
					// row all land in the nested container.
					owner.container = writer.getContainer();
					View view1 = owner.getChildAt(0);
					View view2 = owner.getChildAt(1);
					owner.removeAllViews();
					owner.addView(writer.getView());
					if (view1 != null) {
						owner.container.addView(view1);
					}
					if (view2 != null) {
						owner.container.addView(view2);
					}
				}
				owner.container.addView(item.getView());
				owner.dispatchByCount(owner.pendingCallback);
			}
			DataCollector.getInstance(context).collectEvent(
					tag, "msg", "once_show");
		}

	}

}
