/*
 * Background save for the choose activity. If saveAndRefresh returns false, it writes the resource
 * description, zips the editor folder to the resource's zip path and may save preview images. It
 * then always broadcasts edit_allview_change and finishes the activity.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.content.PathUtils;

final class SaveResourceThread extends Thread {
    private EditResourceChooseActivity activity;

    SaveResourceThread(EditResourceChooseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // When saveAndRefresh returns true, all file work is skipped and only the broadcast and
        // finish below run.
        if (!this.activity.saveAndRefresh()) {
            // Splits the zip path at its last slash. For example, /a/b/c.zip gives the file name
            // c.zip.
            String fileName = PathUtils.getZipPath(this.activity.getCommonResource(), this.activity.getApplicationContext()).substring(PathUtils.getZipPath(this.activity.getCommonResource(), this.activity).lastIndexOf("/") + 1, PathUtils.getZipPath(this.activity.getCommonResource(), this.activity).length());
            // Removing the file name leaves the folder. For example, /a/b/c.zip becomes /a/b/.
            String dirPath = PathUtils.getZipPath(this.activity.getCommonResource(), this.activity).replace(fileName, "");
            // Any exception while saving the description or compressing is printed and ignored, so
            // the preview, broadcast and finish steps still run.
            try {
                this.activity.getCommonResource().setIsDiyScreen(true);
                ConvertUtils.saveDescription(this.activity.getCommonResource(), PathUtils.getDescriptionPath(this.activity.getCommonResource(), this.activity));
                AttributeReader.compressTo(PathUtils.getEditorDir(this.activity), dirPath, fileName);
            } catch(Exception e) {
                e.printStackTrace();
            }

            // Preview images are only written for class ids "1" and "2"
            if(this.activity.getScreenAssembly().getClassId().equals("1") || this.activity.getScreenAssembly().getClassId().equals("2")) {
                // Captures the extra view. A null bitmap skips both image writes.
                Bitmap bitmap = EditResourceChooseActivity.captureView(this.activity, this.activity.getExtraView());
                if(bitmap != null) {
                    ConvertUtils.saveBitmap(bitmap, PathUtils.getBigImagePath(this.activity.getCommonResource(), this.activity));
                    // The small preview is the same capture scaled by 0.6. For example, 1000 by
                    // 500 pixels becomes about 600 by 300.
                    ConvertUtils.saveBitmap(ConvertUtils.scaleBitmap(bitmap, 0.6f), PathUtils.getSmallImagePath(this.activity.getCommonResource(), this.activity));
                }
            }
        }

        // Broadcast after the save attempt, whether or not any step above failed.
        Intent intent = new Intent("edit_allview_change");
        this.activity.sendBroadcast(intent);
        if(!this.activity.isFinishing()) {
            this.activity.finish();
        }
    }
}
