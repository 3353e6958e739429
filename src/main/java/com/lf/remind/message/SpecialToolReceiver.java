/*
 * Turns each push broadcast into a clickable row in RemindSpecialToolView. It consumes
 * BaseRemindPush.displayedEntry, clearing it so one entry yields one row. It then builds a
 * RemindItemView from the entry's text and image and stores it in the owner's items by entry id.
 * On the third entry, the two existing rows move into a nested AttributeWriter container, where
 * every later row is appended. A display event is then collected.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velnemex.remind.message.push.BaseRemindPush;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.RemindItemView;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

class SpecialToolReceiver extends BroadcastReceiver {

	RemindSpecialToolView owner;

	SpecialToolReceiver(RemindSpecialToolView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.lf.remind.push.msg")) {
			Entry entry = BaseRemindPush.displayedEntry;
			if (entry != null) {
				BaseRemindPush.displayedEntry = null;
				String text = entry.getText();
				Bitmap bitmap = entry.getRealImage(context);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				RemindItemView item = new RemindItemView(context, drawable, text);
				item.getView().setOnClickListener(
						new SpecialToolClickListener(this, context, entry));
				// A duplicate id overwrites its map entry, so the size checked below does not
				// grow, yet a new row is still added.
				this.owner.items.put(entry.getId(), item);
				int size = owner.items.size();
				// On the third item, the first two move into the writer's container
				if (size == 3) {
					AttributeWriter writer = new AttributeWriter(context);
					owner.container = writer.getContainer();
					// Both children are taken before removeAllViews, since that call drops them
					// from this view.
					View view1 = owner.getChildAt(0);
					View view2 = owner.getChildAt(1);
					owner.removeAllViews();
					owner.addView(writer.getView());
					owner.container.addView(view1);
					owner.container.addView(view2);
				}
				owner.container.addView(item.getView());
				DataCollector
						.getInstance(context)
						.collect(
								context.getResources().getString(
										ResourceUtil.getStringId(context, "module_ts")),
								"msgpushshow");
				owner.dispatchByCount(null);
			}
		}

	}

}
