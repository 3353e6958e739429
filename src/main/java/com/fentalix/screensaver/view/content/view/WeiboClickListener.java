/*
 * Click handler that builds an ACTION_VIEW intent for a fixed web address and starts it from the
 * menu's context. The system then picks an app that can open the link, and the clicked view is
 * ignored.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WeiboClickListener implements View.OnClickListener {
	private SettingHindMenu menu;
	
	WeiboClickListener(SettingHindMenu menu){
		this.menu = menu;
	}
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent.setData(Uri.parse("http://weibo.com/example_account"));
		intent.setAction(Intent.ACTION_VIEW);
		menu.getContext().startActivity(intent);
	}
}
