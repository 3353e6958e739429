/*
 * Holds one lazily created instance that checks external storage state when it is constructed and
 * again in ensureDirectories, reading the app files directory when storage is not mounted.
 */
package com.fentalix.screensaver.view.content.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储路径。
 * 
 */
public final class StoragePaths {
    
    /**
     * Must be set before the first getInstance or ensureDirectories call when external storage is
     * not mounted, because that branch calls getFilesDir on it.
     */
    public static Context appContext = null;
    
    private static StoragePaths instance = null;
    
    private StoragePaths() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new StringBuilder().append(Environment.getExternalStorageDirectory())
                    .append(File.separator);
        } else {
            appContext.getFilesDir();
        }
    }
    
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static StoragePaths getInstance() {
        if (instance == null) {
            instance = new StoragePaths();
        }
        return instance;
    }
    
    public void ensureDirectories() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            new StringBuilder().append(Environment.getExternalStorageDirectory())
                    .append(File.separator);
        } else {
            appContext.getFilesDir();
        }
    }
}
