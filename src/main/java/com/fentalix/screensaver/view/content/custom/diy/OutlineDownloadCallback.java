/*
 * Receives the outcome of a PartOutLine resource download for KeySkinEditor. On success it unzips
 * the archive into the editor's outline folder, points each outline image at a fixed file name
 * inside it, updates the preview mask and reports true. If unzipping fails or the download reports
 * an error, it posts a toast through the editor's Handler and reports false.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.graphics.BitmapFactory;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.userdefind.holder.ScreenshotHolder;

import java.io.File;
import java.io.IOException;

final class OutlineDownloadCallback extends ResultCallbackBase
{
    /**
     * Package-visible so the toast runnables can reach the editor's Context.
     */
    final KeySkinEditor owner;
    private final ResultCallback callback;
    private final PartOutLine line;

    OutlineDownloadCallback(KeySkinEditor owner, PartOutLine line, ResultCallback callback)
    {
        super();
        this.owner = owner;
        this.line = line;
        this.callback = callback;
    }

    @Override
    public final void onFileReady(String fileType, String filePath)
    {
        // The status arrives in filePath. Only "success" and "download_err" are handled, and for
        // any other value nothing is reported to callback.
        if ( "success".equals(filePath) )
        {
            try
            {
                String dir = owner.getOutlineDir();
                ConvertUtils.unzip(line.getResourcePath(), dir, (String) null);
                // The paths are written to the editor's current data.outline, which
                // downloadOutline set to this same PartOutLine before the download began. The
                // archive is expected to contain these seven file names.
                owner.data.outline.setInputImage(dir + File.separator + "input_2.png");
                owner.data.outline.setUnInputImage(dir + File.separator + "input_1.png");
                owner.data.outline.setPictureNormal(dir + File.separator + "btn_normal_fg.png");
                owner.data.outline.setPicturePress(dir + File.separator + "btn_pressed_fg.png");
                owner.data.outline.setShowPictureMask(dir + File.separator + "btn_mask.png");
                owner.data.outline.setPictureOutLineMask(dir + File.separator + "btn_outline_mask.png");
                owner.data.outline.setPhotoOutlineMask(dir + File.separator + "photo_outline.png");
                // The preview mask switches to the unpacked mask so the screenshot preview matches
                // the new key shape.
                ScreenshotHolder.getInstance().setMask(BitmapFactory.decodeFile(dir + File.separator + "btn_mask.png"));
                callback.onResult(true);
            }
            catch (IOException e)
            {
                owner.handler.post(new DecompressFailToast(this, line));
                callback.onResult(false);
                e.printStackTrace();
            }
        }
        else if ( "download_err".equals(filePath) )
        {
            callback.onResult(false);
            owner.handler.post(new DownloadFailToast(this));
        }
    }

    @Override
    public final void onFinish()
    {

    }
}
