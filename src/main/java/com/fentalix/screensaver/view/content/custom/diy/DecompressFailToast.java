/*
 * Runnable posted to the editor's Handler when an outline archive cannot be unzipped: it deletes
 * the downloaded archive and shows a short toast, reaching the Context through the callback's
 * owning editor.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.tool.ResourceUtil;

import java.io.File;

final class DecompressFailToast implements Runnable
{
    private final PartOutLine                line;
    private OutlineDownloadCallback owner;

    DecompressFailToast(OutlineDownloadCallback owner, PartOutLine line)
    {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public final void run()
    {
        // 删除无法解压的资源文件
        new File(line.getResourcePath()).delete();
        // The message is looked up by resource name at run time, so that string name must exist in
        // the app resources.
        Toast.makeText(
            owner.owner.context, owner.owner.context.getResources().getString(
            ResourceUtil.getStringId(
                owner.owner.context,
                "toast_load_contour_decompress_fail"
            )
        ), Toast.LENGTH_SHORT
        ).show();
    }
}
