/*
 * Runs on a worker thread once the cropped picture is ready. For type "1" it unpacks the
 * background template archive into the DIY folder, swaps the template's bg_group/1.png for
 * localbg.png from the download folder, and then parses group.xml through the AnimationController.
 * Success is posted to the main thread as a BgSuccessTask, while a type with no archive reports
 * "change_fail" from this thread. Each branch of the try block, including its catch, unregisters
 * and clears the shared LocalBgChanger.receiver.
 */
package com.fentalix.screensaver.view.content.custom.local;

import android.content.Context;
import android.os.Handler;

import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.view.tools.anim.AnimationController;

import java.io.File;
import java.io.FileInputStream;

final class BgChangeTask implements Runnable {
    private final AnimationController callback;
    private final Context context;
    private final ResultCallbackBase listener;
    private final String type;

    BgChangeTask(final TypeLocalModuleCenter$2 typeLocalModuleCenter$2, final String type, final Context context, final AnimationController controller, final ResultCallbackBase listener) {
        this.type = type;
        this.context = context;
        this.callback = controller;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String path;
        // Only type "1" has an archive; any other type leaves path null, so nothing is unpacked
        // and no success is reported.
        if (this.type.equals("1")) {
            path = "assets/diy_type_local_module/DIY_bg.zip";
        }
        else {
            path = null;
        }
        String xml;
        // Keeps exactly one slash before the file name: a DIY folder given as "/x/diy/" or as
        // "/x/diy" both yield "/x/diy/group.xml".
        if (PathUtils.getDiyDir(this.context).endsWith("/")) {
            xml = PathUtils.getDiyDir(this.context) + "group.xml";
        }
        else {
            xml = PathUtils.getDiyDir(this.context) + "/group.xml";
        }
        if (path != null) {
            AttributeReader.unzipAsset(this.context, PathUtils.getDiyDir(this.context), path);
            // Replace the template background with the cut local image
            final File file = new File(xml.replace("group.xml", "") + "/bg_group/1.png");
            if (file.exists()) {
                file.delete();
            }
            final File file2 = new File(PathUtils.getDownloadDir() + "/localbg.png");
            // Without a cropped image the old 1.png is already deleted, so the template is left
            // with no file under that name.
            if (file2.exists()) {
                file2.renameTo(new File(xml.replace("group.xml", "") + "/bg_group/1.png"));
            }
        }
        final File file3 = new File(xml);
        try {
            final FileInputStream fileInputStream = new FileInputStream(file3);
            ImageCache.getInstance().registerCache(PathUtils.getDiyDir(this.context));
            this.callback.parseGroup(fileInputStream);
            if (path != null ) {
                // The success callback goes through a Handler on the main looper, whereas the
                // failure call below runs directly on this worker thread.
                new Handler(this.context.getMainLooper()).post(new BgSuccessTask(this, this.listener, this.type));
                if (LocalBgChanger.receiver != null) {
                    this.context.unregisterReceiver(LocalBgChanger.receiver);
                    LocalBgChanger.receiver = null;
                }
            }
            else {
                if (LocalBgChanger.receiver != null) {
                    this.context.unregisterReceiver(LocalBgChanger.receiver);
                    LocalBgChanger.receiver = null;
                }
                this.listener.onFileReady(this.type, "change_fail");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            if (LocalBgChanger.receiver != null) {
                this.context.unregisterReceiver(LocalBgChanger.receiver);
                LocalBgChanger.receiver = null;
            }
        }
    }
}
