/*
 * Click handler that reapplies the current EditTagViews selection through applySelection,
 * whichever view was clicked.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

final class ToggleOutlineAltClickListener implements View.OnClickListener
{
    private EditTagViews views;
    
    ToggleOutlineAltClickListener(final EditTagViews views) {
        super();
        this.views = views;
    }
    
    @Override
    public final void onClick(final View view) {
        this.views.applySelection(this.views.selection);
    }
}
