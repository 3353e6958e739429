/*
 * Click handler that opens the owning AppAdView's entry through the shared entry manager, and does
 * nothing while that entry is still null.
 */
package com.fentalix.entrance.view;

import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;

final class AppAdClickListener implements View.OnClickListener {
    private AppAdView owner;

    AppAdClickListener(AppAdView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
    	if (owner.entry != null) {
            EntryManager.getInstance(this.owner.context).openEntry(this.owner.context,  owner.entry);
        }
    }
}
