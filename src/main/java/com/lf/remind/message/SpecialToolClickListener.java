/*
 * Click handler for a pushed row. It opens the entry through EntryManager, then empties the owning
 * RemindSpecialToolView by removing its views and replacing its items map.
 */
package com.lf.remind.message;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.HashMap;

final class SpecialToolClickListener implements View.OnClickListener {
	private SpecialToolReceiver owner;
	private final Context context;
	private final Entry entry;

	SpecialToolClickListener(SpecialToolReceiver specialToolReceiver,
			Context context, Entry entry) {
		this.owner = specialToolReceiver;
		this.context = context;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		EntryManager.getInstance(context).openEntry(
				context, entry);
		owner.owner.removeAllViews();
		owner.owner.items = new HashMap();
		// Passing null makes this count dispatch do nothing.
		owner.owner.dispatchByCount(null);
	}

}
