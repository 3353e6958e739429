/*
 * Chooses a storage directory. When external storage is mounted it uses a folder under it (by
 * default "demo_app"); otherwise it uses the app's internal files directory. getRootDir,
 * getRootPath and getPath all return that path, and getDownloadDir adds "/download".
 */
package com.fentalix.controler.tools.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 根据一定规则, 索引保存路径的工具类.
 */
public final class FileCacheStore {

    private String folderName = null;

    public FileCacheStore() {
        this("demo_app");
    }

    public FileCacheStore(String folderName) {
        this.folderName = folderName;
    }

    public final String getStorageDir(Context context) {
        String dir = null;
        // The folder name is used only on external storage, so stores with different names share
        // the internal directory when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStorageDirectory() + File.separator + folderName;
        } else {
            dir = context.getFilesDir().getPath();
        }
        return dir;
    }

    public final String getRootDir(Context context) {
        return getStorageDir(context);
    }

    public final String getRootPath(Context context) {
        return getStorageDir(context);
    }

    public final String getPath(Context context) {
        return getStorageDir(context);
    }

    public final String getDownloadDir(Context context){
    	return getStorageDir(context) + "/download";
    }
}
