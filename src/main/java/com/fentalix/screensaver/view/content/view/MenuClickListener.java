/*
 * Click handler that passes the menu's context to SystemHelper.openWeixinFollowPage; the clicked
 * view is ignored.
 */
package com.fentalix.screensaver.view.content.view;

import android.view.View;

import com.fentalix.screensaver.view.content.promotion.SystemHelper;

final class MenuClickListener implements View.OnClickListener {
	private SettingHindMenu menu;
	
	MenuClickListener(SettingHindMenu menu){
		this.menu = menu;
	}
	@Override
	public final void onClick(View view) {
		SystemHelper.openWeixinFollowPage(menu.getContext());
	}
}
