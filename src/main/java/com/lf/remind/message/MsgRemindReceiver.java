/*
 * Feeds MsgRemindView from two broadcasts. An app-notice broadcast supplies an ApplicationInfo
 * whose icon is shown, while a push broadcast takes its icon from the entry left in
 * BaseRemindPush.pushedEntry. Either path writes the owner's icon and hasContent fields directly,
 * then calls show, which still respects suppression.
 */
package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.velnemex.remind.message.push.BaseRemindPush;
import com.fentalix.controler.tools.entry.match.Entry;

class MsgRemindReceiver extends BroadcastReceiver {
	private MsgRemindView owner;

	MsgRemindReceiver(MsgRemindView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("screen_saver_software_notice")) {
			ApplicationInfo info = intent.getParcelableExtra("value");
			Drawable drawable = info.loadIcon(context.getPackageManager());
			owner.iconView.setBackgroundDrawable(drawable);
			owner.hasContent = true;
			owner.show();
		} else if (action.equals("com.lf.remind.push.msg")) {
			Entry entry = BaseRemindPush.pushedEntry;
			if (entry != null) {
				// The entry is cleared before use so a repeated push broadcast does not show the
				// same entry twice.
				BaseRemindPush.pushedEntry = null;
				Drawable drawable = new BitmapDrawable(entry
						.getRealImage(context));
				owner.iconView.setBackgroundDrawable(drawable);
				owner.hasContent = true;
				owner.show();
			}
		}
	}

}
