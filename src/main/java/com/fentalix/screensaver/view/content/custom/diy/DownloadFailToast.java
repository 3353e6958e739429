/*
 * Runnable posted to the editor's Handler when an outline download reports an error; it shows a
 * short toast whose text is resolved by resource name through the owning callback's editor
 * Context.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class DownloadFailToast implements Runnable
{
    private OutlineDownloadCallback owner;

    DownloadFailToast(OutlineDownloadCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        Toast.makeText(
            owner.owner.context, owner.owner.context.getResources().getString(
            ResourceUtil.getStringId(
                owner.owner.context,
                "toast_down_res_fail"
            )
        ), Toast.LENGTH_SHORT
        ).show();
    }
}
