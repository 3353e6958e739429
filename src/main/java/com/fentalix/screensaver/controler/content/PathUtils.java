/*
 * Builds the file system paths the content layer uses: a download area with compress and diy
 * subfolders, per-resource files under compress/<resourceId>, and private folders under <app data
 * dir>/resourceroute. The download root is a static field that getCompressDir and getDiyDir
 * recompute from the external storage mount state on every call. getDownloadDir returns whatever
 * value was last computed. Private paths are derived by dropping the last segment of getFilesDir,
 * so they sit beside the files folder rather than inside it. getRouteDir is the only method that
 * writes, storing the apply folder in ContentPrefs when no route is set.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class PathUtils {
    /**
     * Starts at the external storage location even when nothing is mounted; only updateDownloadDir
     * switches it to the private fallback.
     */
    private static String downloadDir = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/.screensaver/download";

    /**
     * Does not refresh the root, so it reflects the last getCompressDir or getDiyDir call, or the
     * external default if neither has run.
     */
    public static String getDownloadDir() {
        return downloadDir;
    }

    public static String getCompressDir(Context context) {
        updateDownloadDir(context);
        return downloadDir + "/compress";
    }

    public static String getResourceDir(CommonResource resource,
            Context context) {
        // Example: resource id "42" gives <downloadDir>/compress/42, the folder the zip, image and
        // XML paths below also point into.
        return getCompressDir(context) + "/" + resource.getResourceId();
    }

    public static String getGroupImagePath(ScreenGroup group, Context context) {
        // For type id 3 this gives <downloadDir>/compress/group/3/group3.jpg.
        return getCompressDir(context) + "/" + "group" + "/" + group.getTypeId()
                + "/" + "group" + group.getTypeId() + ".jpg";
    }

    public static String getInstallDir() {
        String path = "";
        // Falls back to the data directory only when the external storage directory does not
        // exist; unlike updateDownloadDir, it ignores mount state.
        if (Environment.getExternalStorageDirectory().exists()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/love_phone/.screeninstall/";
        } else {
            path = Environment.getDataDirectory().getAbsolutePath()
                    + "/love_phone/.screeninstall/";
        }
        return path;
    }

    /**
     * Returns the stored route path, storing the apply directory first when none is set.
     */
    public static String getRouteDir(Context context) {
        if (ContentPrefs.getPath(context) == ""){
            ContentPrefs.setPath(context, getApplyDir(context));
        }
        return ContentPrefs.getPath(context);
    }
    
    public static String getBigImagePath(CommonResource resource,
            Context context) {
        // Tries big.jpg, then <id>big.jpg, and if neither exists returns <id>big.png without
        // checking it; for id 42 the candidates are 42/big.jpg, 42/42big.jpg and 42/42big.png.
        if (new File(getCompressDir(context) + "/" + resource.getResourceId() + "/"
                + "big.jpg").exists()) {
            return getCompressDir(context) + "/" + resource.getResourceId()
                    + "/" + "big.jpg";
        } else if (new File(getCompressDir(context) + "/"
                + resource.getResourceId() + "/" + resource.getResourceId()
                + "big.jpg").exists()) {
            return getCompressDir(context) + "/" + resource.getResourceId()
                    + "/" + resource.getResourceId() + "big.jpg";
        } else {
            return getCompressDir(context) + "/" + resource.getResourceId()
                    + "/" + resource.getResourceId() + "big.png";
        }
    }

    public static String getSmallImagePath(CommonResource resource,
            Context context) {
        // Same three-step lookup as getBigImagePath with small in place of big; the png path is
        // returned unchecked.
        if (new File(getCompressDir(context) + "/" + resource.getResourceId() + "/"
                + "small.jpg").exists()) {
            return getCompressDir(context) + "/" + resource.getResourceId()
                    + "/" + "small.jpg";
        } else if (new File(getCompressDir(context) + "/"
                + resource.getResourceId() + "/" + resource.getResourceId()
                + "small.jpg").exists()) {
            return getCompressDir(context) + "/" + resource.getResourceId()
                    + "/" + resource.getResourceId() + "small.jpg";
        } else {
            return getCompressDir(context) + "/" + resource.getResourceId()
                    + "/" + resource.getResourceId() + "small.png";
        }
    }

    public static String getApplyDir(Context context) {
        String applyDir = "";
        String path = context.getFilesDir().toString();
        // Cuts getFilesDir at its last slash, so a files folder of /data/data/app/files yields
        // /data/data/app/resourceroute/.apply; RandomWallpaperManager replaces ".apply" in this
        // path to build numbered sibling folders.
        String parentPath = path.substring(0, path.lastIndexOf("/"));
        applyDir = parentPath + "/resourceroute/.apply";
        return applyDir;
    }

    public static String getZipPath(CommonResource resource, Context context) {
        return getCompressDir(context) + "/" + resource.getResourceId() + "/"
                + resource.getResourceId() + ".zip";
    }

    /**
     * Sibling of the apply folder built the same way; getPasswordSkinInstallDir nests
     * passwordskin/ inside it.
     */
    public static String getBrowserDir(Context context) {
        String str = "";
        String path = context.getFilesDir().toString();
        String str2 = path.substring(0, path.lastIndexOf("/"));
        str = str2 + "/resourceroute/.broswer";
        return str;
    }

    public static String getDescriptionPath(CommonResource resource,
            Context context) {
        return getCompressDir(context) + "/" + resource.getResourceId()
                + "/description.xml";
    }

    public static String getEditorDir(Context context) {
        String str = "";
        String path = context.getFilesDir().toString();
        String str2 = path.substring(0, path.lastIndexOf("/"));
        str = str2 + "/resourceroute/.editor";
        return str;
    }

    public static String getConnectionXmlPath(CommonResource resource,
            Context context) {
        return getCompressDir(context) + "/" + resource.getResourceId()
                + "/id_connection.xml";
    }

    public static String getWallpaperPath(Context context) {
        String path = "";
        String path2 = context.getFilesDir().toString();
        String parentPath = path2.substring(0, path2.lastIndexOf("/"));
        path = parentPath + "/resourceroute/.wallpaper/wallpaper.jpg";
        return path;
    }

    public static String getPasswordSkinDir(Context context) {
        String str = "";
        String path = context.getFilesDir().toString();
        String str2 = path.substring(0, path.lastIndexOf("/"));
        // Ends with a slash, which getThemeXmlPath relies on when it appends theme.xml directly.
        str = str2 + "/resourceroute/.passwordskin/";
        return str;
    }

    public static String getThemeXmlPath(Context context) {
        return getPasswordSkinDir(context) + "theme.xml";
    }

    public static String getPasswordSkinInstallDir(Context context) {
        // Adds a slash because getBrowserDir has none at the end, and ends with one so callers can
        // append file names.
        return getBrowserDir(context) + "/" + "passwordskin" + "/";
    }

    public static String getPasswordSkinEditorDir(Context context) {
        return getEditorDir(context) + "/" + "passwordskin" + "/";
    }

    public static String getEditorThemeXmlPath(Context context) {
        return getPasswordSkinEditorDir(context) + "theme.xml";
    }

    public static String getDiyDir(Context context) {
        updateDownloadDir(context);
        return downloadDir + "/diy/";
    }

    private static void updateDownloadDir(Context context) {
        // Uses external storage only when its state equals MEDIA_MOUNTED; otherwise the root moves
        // to <app data dir>/.screensaver/download, and the static field keeps that value for later
        // getDownloadDir calls.
        String sdCard = Environment.MEDIA_MOUNTED;
        boolean mountedCard = sdCard.equals(Environment
                .getExternalStorageState());
        if (mountedCard) {
            downloadDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/.screensaver/download";
        } else {
            String path = context.getFilesDir().toString();
            String parentPath = path.substring(0, path.lastIndexOf("/"));
            downloadDir = parentPath + "/.screensaver/download";
        }
    }
}
