/*
 * Background thread that installs one randomly picked resource into a numbered route folder and
 * switches the lock screen to it. Under the manager's lock it records the resource as current,
 * finds a .zip in the resource's compress folder and installs it into the target path. It then
 * applies the resource through ResourceManager in every case. On a verified install it registers
 * the help entry, image cache and route for the new path, and stores its index in the "randompath"
 * preferences; otherwise it falls back to the apply folder. It ends by deleting sc.zip and
 * broadcasting screen_random_finish for the resource.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.convert.util.ConvertUtils;
import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.tools.ImageCache;

import java.io.File;

final class WallpaperSwitchThread extends Thread {
    private final Context context;
    private RandomWallpaperManager manager;
    private final String path;
    private final CommonResource resource;

    WallpaperSwitchThread(RandomWallpaperManager manager,
            CommonResource resource, String path, Context context) {
        super();
        this.manager = manager;
        this.resource = resource;
        this.path = path;
        this.context = context;
    }

    public final void run() {
    	// Holding manager.lock serializes this whole sequence with other switch threads, so route
    	// and "current" index updates from two picks do not interleave.
    	synchronized (manager.lock) {
            CurrentResourceHolder.currentResource = this.resource;
            String zipPath = PathUtils.getZipPath(this.resource, this.manager.appContext);
            String zipName = zipPath.substring(zipPath.lastIndexOf("/")+1, zipPath.length());
            // For id 42, zipPath .../compress/42/42.zip gives zipName 42.zip and zipDir
            // .../compress/42/ with a trailing slash.
            String zipDir = zipPath.replace(zipName, "");
            File dirFile = new File(zipDir);
            String[] splitFileList = dirFile.list();
            String fullZipPath = null;
            if(splitFileList != null){
                // Any name ending in .zip is accepted, not only <id>.zip; with several, the last
                // one in the listing wins, and a missing folder leaves fullZipPath null.
                for(String fileName: splitFileList){
                    if(fileName.endsWith(".zip")){
                        fullZipPath = zipDir+fileName;
                    }
                }
            }
            boolean bInstalled=false;
            // Without a zip nothing is installed, bInstalled stays false, and the fallback branch
            // below runs.
            if(fullZipPath != null){
                bInstalled = AttributeReader.installZip(this.manager.appContext,
                    fullZipPath,
                    this.path,
                    this.resource);
            }
            
	        ResourceManager downloadManager = new ResourceManager(this.context);
	        downloadManager.applyResource(this.context,this.resource,false);

            if (bInstalled && ConvertUtils.verifyResource(this.resource, this.path)) {
                HelpManager.getInstance(this.manager.appContext).saveHelpEntry(this.resource.getResourceTitle(), this.path, this.resource.getResourceId());
                ImageCache imageCache = ImageCache.getInstance();
                imageCache.registerCache(this.path);
                ContentPrefs.setPath(this.context, this.path);
                // The next index is read again here and stored as "current", which applyImagePath
                // later uses as its copy target suffix.
                int index = Integer.parseInt(ConvertUtils.getNextPathIndex(manager.appContext));
                SharedPreferences pathIndex = manager.appContext.getSharedPreferences("randompath",
                        Context.MODE_PRIVATE);
                pathIndex.edit().putInt("current", index).commit();
            } else {
                ImageCache imageCache = ImageCache.getInstance();
                imageCache.registerCache(PathUtils.getApplyDir(this.manager.appContext));
                ContentPrefs.setPath(this.context, PathUtils.getApplyDir(this.manager.appContext));
            }
            
            // zipDir already ends with a slash, so this names sc.zip inside the resource's own
            // folder.
            File zipFile = new File(zipDir+"/sc.zip");
            if(zipFile.exists()){
                zipFile.delete();
            }
            ContentManager2 content2 = ContentManager2.getInstance(this.manager.appContext);
            // Sent on both outcomes, after cleanup, carrying the resource's id and type.
            content2.sendIdBroadcast("screen_random_finish", this.resource.getResourceId(), this.resource.getResourceType(),false);
        }
    }
}
