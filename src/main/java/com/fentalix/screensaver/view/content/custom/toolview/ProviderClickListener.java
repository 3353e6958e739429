/*
 * Click handler that asks the owner's provider to reload. It ignores clicks that
 * AudioTool.isFastClick reports as too rapid, and it does nothing when no provider is set.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.fentalix.controler.tools.AudioTool;

final class ProviderClickListener implements View.OnClickListener {
    private EditTagViews owner;

    ProviderClickListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!AudioTool.isFastClick() && owner.provider != null)
            owner.provider.reload();
    }
}
