/*
 * Holds a shared line buffer and the two target files, and queues each record as a WriteTask on
 * the given AsyncEventProcessor. The WriteTask formats the record and appends it to both files.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.os.Environment;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;

import java.io.File;

final class DataWriter {

    StringBuilder buffer;
    File internalFile;
    File externalFile;

    private AsyncEventProcessor stat;

    public DataWriter(Context context, AsyncEventProcessor stat) {
        this.stat = stat;
        buffer = new StringBuilder();
        // Both files are named uue.data: one is in the app's files directory and one is on
        // external storage, under the package name.
        internalFile = new File(context.getFilesDir() + "/DataCollect" + File.separator + "uue.data");
        externalFile = new File(Environment.getExternalStorageDirectory() + "/demo_app/.DataCollect/" + context.getPackageName() + File.separator + "uue.data");
    }

    public void write(DataRecord r) {
        stat.post(new WriteTask(this, r));
    }
}
