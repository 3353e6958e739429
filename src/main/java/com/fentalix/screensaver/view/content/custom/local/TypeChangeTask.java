/*
 * Worker-thread task for type "7". It unpacks the text template archive into the DIY folder,
 * parses its group.xml through the AnimationController, and deletes group.xml after the parse.
 * Success reaches the listener on the main thread through TypeSuccessTask. Both failure reports,
 * the missing-archive branch and the exception path, call the listener directly on this worker
 * thread.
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

final class TypeChangeTask implements Runnable {
    private final Context context;
    private final AnimationController callback;
    private final ResultCallbackBase listener;
    private final String type;

    TypeChangeTask(final String type, final Context context, final AnimationController controller, final ResultCallbackBase listener) {
        this.type = type;
        this.context = context;
        this.callback = controller;
        this.listener = listener;
    }

    @Override
    public final void run() {
        String path = null;
        if (this.type.equals("7")) {
            path = "assets/diy_type_local_module/DIY_text.zip";
        }
        String xml;
        // Adds a slash only when the DIY folder lacks one, so both forms give a single separator
        // before group.xml.
        if (PathUtils.getDiyDir(this.context).endsWith("/")) {
            xml = PathUtils.getDiyDir(this.context) + "group.xml";
        }
        else {
            xml = PathUtils.getDiyDir(this.context) + "/group.xml";
        }
        if (path != null) {
            AttributeReader.unzipAsset(this.context, PathUtils.getDiyDir(this.context), path);
        }
        final File file = new File(xml);
        try {
            final FileInputStream fileInputStream = new FileInputStream(file);
            ImageCache.getInstance().registerCache(PathUtils.getDiyDir(this.context));
            this.callback.parseGroup(fileInputStream);
            // group.xml is removed only after a parse that did not throw; if an exception occurs,
            // it stays on disk.
            file.delete();
            if (path != null ) {
                new Handler(this.context.getMainLooper()).post(new TypeSuccessTask(this, this.listener, this.type));
            }
            else {
                // Reached for any type other than "7", after the parse above has already run on
                // whatever group.xml was present.
                this.listener.onFileReady(this.type, "change_fail");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.listener.onFileReady(this.type, "change_fail");
        }
    }
}
