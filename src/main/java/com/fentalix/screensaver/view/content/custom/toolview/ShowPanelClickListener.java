/*
 * Click handler that, if a tag listener is set, reports action 40 for the current tag to it, then
 * hides the entry view and shows the panel.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

final class ShowPanelClickListener implements View.OnClickListener
{
    private EditTagViews views;
    
    ShowPanelClickListener(final EditTagViews views) {
        super();
        this.views = views;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.views.tagListener != null) {
            this.views.tagListener.onTagAction(this.views.currentTag, 40);
        }
        this.views.entryView.setVisibility(View.GONE);
        this.views.panelView.setVisibility(View.VISIBLE);
    }
}
