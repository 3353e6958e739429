/*
 * Runs on its own thread to turn each zip packaged in the app's assets into a registered screen
 * resource. For each asset name ending in zip it derives a destination folder through PathUtils.
 * It extracts the zip there when description.xml or a .jpg preview is missing, unless a stored
 * preference flag is set. It then parses description.xml into a CommonResource, points its preview
 * and package paths into that folder, and adds it to ResourceStore under two keys. A broadcast
 * reports either success or an IOException, and owner.scanLocalResources() runs last in both
 * cases, so local scanning always follows asset loading.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollectSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class AssetResourceLoader extends Thread
{
    /**
     * The owner supplies the context used for paths, preferences and store lookups, and also the
     * scanLocalResources step run at the end.
     */
    private ResourceManager owner;
    private final Context context;
    
    AssetResourceLoader(ResourceManager resourcemanager, Context context)
    {
        owner = resourcemanager;
        this.context = context;
    }

    /**
     * Any IOException, from listing assets, extracting or opening a description file, abandons the
     * remaining zips, while resources already added stay in the store.
     */
    public final void run()
    {        
        try
        {
            // Recorded before any asset work, so it happens even when listing the assets then
            // fails.
            DataCollectSettings.recordLaunch(context);
            // Only names at the root of the assets are listed, so zips inside asset subfolders are
            // not visited.
            String[] assets = context.getResources().getAssets().list("");
            if (assets != null)
            {
                for (String path : assets)
                {
                    // The suffix test does not require the dot, so any name ending in the letters
                    // zip is taken.
                    if (path.endsWith("zip"))
                    {
                        File tmpFile = new File(path);
                        CommonResource commonResource = new CommonResource();
                        
                        // The id is the asset name without its extension; for example, demo.zip
                        // gives the id demo, which also keys the PathUtils lookup.
                        String assetsId = tmpFile.getName().replace(".zip", "");
                        commonResource.setResourceId(assetsId);
                        // Removes the "<id>.zip" file name from the zip path PathUtils returns,
                        // leaving the folder prefix that later file names are appended to
                        // directly.
                        String destPath = PathUtils.getZipPath(commonResource, owner.context).replace(assetsId + ".zip", "");

                        File destDSFile = new File(destPath +  "description.xml");
                        File destFile = new File(destPath);
                        String[] list = destFile.list();
                        String smallPrePath = null;
                        // list() returns null while the folder does not exist yet, so on a first
                        // run no preview is found and extraction is attempted.
                        if (list != null)
                        {
                            for (String filename : list)
                            {
                                if (filename.indexOf(".jpg") != -1)
                                {
                                    smallPrePath = destPath + filename;
                                    break;
                                }
                            }
                        }
                        // Extraction is needed when either the description file or a preview image
                        // is missing.
                        if (!destDSFile.exists() || (smallPrePath == null))
                        {
                            // A true value for local_screen_statue in the spf_local_screen_statue
                            // preferences skips extraction even when files are missing.
                            if(!context.getApplicationContext().
                                    getSharedPreferences("spf_local_screen_statue", 
                                            Context.MODE_PRIVATE).
                                            getBoolean("local_screen_statue", false))
                            {
                                ConvertUtils.extractAssets(owner.context, destPath, "assets/" + tmpFile.getName());
                            }
                        }
                        
                        // Searched again because extraction may have just created the folder and
                        // its images.
                        list = destFile.list();//提取后重新查找预览图
                        if (list != null)
                        {
                            for (String filename : list)
                            {
                                if (filename.indexOf(".jpg") != -1)
                                {
                                    smallPrePath = destPath + filename;
                                    break;
                                }
                            }
                        }
                        // Opened even when extraction was skipped, so a missing description.xml
                        // throws FileNotFoundException, an IOException, and ends the whole loop.
                        FileInputStream ins = new FileInputStream(new File(destPath + "description.xml"));
                        CommonResource commonresource = ConvertUtils.parseDescription(owner.context, ins, assetsId);
                        // The first .jpg found serves as both small and big preview, and stays
                        // null when the folder has none.
                        commonresource.setResourceSmallPath(smallPrePath);
                        commonresource.setResourceBigPrePath(smallPrePath);
                        commonresource.setIsAssets(true);
                        commonresource.setResourceCanUse("downloaded");
                        // The playable package is expected as live.zip in the same folder.
                        commonresource.setResourcePath(destPath + "live.zip");
                        
                        // The same instance is registered under the key -6 here and under -2 on
                        // the next line.
                        ResourceStore.getInstance(owner.context).addResource("-6",  commonresource);
                        ResourceStore.getInstance(owner.context).addResource("-2",  commonresource);                         
                    }
                }
            }
            // Sent only when every zip was handled without an IOException.
            ContentManager2.getInstance(owner.context).sendIdBroadcast("screensaver_assets_loaded", null, null, false);
        }
        catch (IOException ioexception)
        {
            ContentManager2.getInstance(owner.context).sendIdBroadcast("local_screen_err_resource_loaded" , 
            "本地文件加载失败", null, false);
            ioexception.printStackTrace();
        }
        
        // Runs after either outcome, once the asset pass is over.
        owner.scanLocalResources();        
    }
}
