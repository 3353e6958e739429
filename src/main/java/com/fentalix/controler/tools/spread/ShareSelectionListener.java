/*
 * Passes a choice in the share dialog back to ShareManager: the chosen platform code is shared
 * together with the item and list position this listener was built for, and then the dialog is
 * cancelled.
 */
package com.fentalix.controler.tools.spread;

import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.view.SelectionListener;
import com.fentalix.controler.tools.spread.view.SpreadDialog;

final class ShareSelectionListener implements SelectionListener {
	private final ShareMessage item;
	private final int position;
	private final SpreadDialog dialog;
	private ShareManager owner;

	ShareSelectionListener(ShareManager owner, ShareMessage item,
			int position,SpreadDialog dialog) {
		this.owner = owner;
		this.item = item;
		this.position=position;
		this.dialog=dialog;
	}

	@Override
	public final void onSelected(int code) {
		owner.share(code,item,position);
		dialog.cancel();
	}
}
