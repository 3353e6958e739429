/*
 * Handles theme files on disk: a singleton holding a context, plus static helpers that write
 * text-edit parameters, copy or replace files and unpack zip assets. The two replaceBackground
 * methods swap the first jpg or png found in a target directory for a new image, reuse the old
 * file name, and report the outcome as a "back_replaced" or "back_replace_err" broadcast through
 * ContentManager2. extractAssetsIfEmpty unpacks bundled zips into a directory only while that
 * directory is empty.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;

import com.convert.util.ConvertUtils;
import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.controler.tools.DiyContentStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ResourceFileManager {

    private static ResourceFileManager instance;
    private Context context;

    private ResourceFileManager(Context context) {
        this.context = context;
        new Handler(context.getMainLooper());
    }

    /**
     * The first call's context is kept; later calls reuse the instance.
     */
    public static ResourceFileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceFileManager(context);
        }
        return instance;
    }

    /**
     * The assembly's first part must be a CustomText; its text, colour and shadow settings are
     * written under "text_edit" to the given path. shadow is "0" when the size is 0 and "1"
     * otherwise, and s_radius keeps the size; for example, size 3 gives shadow "1" and s_radius
     * "3".
     */
    public static void saveTextParams(CustomTextAssembly customTextAssembly, String str) {
        CustomText customText = (CustomText) customTextAssembly.getAssemblyParts().get(0);
        HashMap hashMap = new HashMap();
        hashMap.put("text", customText.getShowText());
        hashMap.put("color", customText.getTextColor());
        if (customText.getShadowSize() == 0) {
            hashMap.put("shadow", "0");
        } else {
            hashMap.put("shadow", "1");
        }
        hashMap.put("s_radius", "" + customText.getShadowSize());
        hashMap.put("s_color", customText.getShadowColor());
        ConvertUtils.writeParams(str, "text_edit", hashMap);
    }

    /**
     * An existing destination is cleared and deleted before copying. Returns true on success and
     * false when an IOException is caught; other exceptions propagate.
     */
    public static boolean copyAndReplace(String str, String str2, Context context) {
        try {
            File file = new File(str2);
            if (file.exists()) {
                ConvertUtils.clearPath(context, str2, null);
                file.delete();
            }
            ConvertUtils.copyResource(str, str2, (String) null);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Files are matched by a "zip" suffix; the target is cleared before each matching zip is
     * extracted from its assets/ path.
     */
    private static void copyAssetsZip(Context context, String str, String str2) throws IOException {
        String[] list = context.getAssets().list(str);
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                if (list[i].endsWith("zip")) {
                    ConvertUtils.clearPath(context, str2, null);
                    AttributeReader.extractZip(context, str2, "assets/" + str + "/" + list[i]);
                }
            }
        }
    }

    /**
     * Deletes an existing destination, then copies in 5 KB (5120-byte) chunks. A null or empty
     * source does nothing, and errors are printed and swallowed, so the method gives no failure
     * signal.
     */
    public static void copyFile(String oldPath, String newPath) {
        if (oldPath != null && !"".equals(oldPath)) {
            try {
                if (new File(newPath).exists()) {
                    new File(newPath).delete();
                }
                FileInputStream fileInputStream = new FileInputStream(oldPath);
                new File(newPath).createNewFile();
                FileOutputStream fileOutputstream = new FileOutputStream(newPath);
                byte []buffer = new byte[5*1024];
                int  byteReg = 0;
                while ((byteReg = fileInputStream.read(buffer)) != -1) {
                    fileOutputstream.write(buffer, 0, byteReg);
                }
                fileOutputstream.flush();
                fileOutputstream.close();
                fileInputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the new image already lies inside the target directory, only success is broadcast.
     * Otherwise the first jpg or png found is deleted and its name is passed to copyFiles; with no
     * image, name stays null. An empty copyFiles result is broadcast as failure; both broadcasts
     * carry the resource id.
     */
    protected final void replaceBackground(BgResource backgroundResource, String str) {
        if (!backgroundResource.getResourcePath().contains(str)) {
            String name = null; // 主题的背景图：换上的图用它的名字（modules.xml 按名字取背景）
            File file = new File(str);
            String[] fileList = file.list();
            if (fileList != null) {
                int length = fileList.length;
                int i = 0;
                // Stops at the first image found, so later images in the listing are kept.
                while (true) {
                    if (i < length) {
                        String str2 = fileList[i];
                        if (str2.endsWith("jpg") || str2.endsWith("png")) {
                            name = str2;
                            new File(file.getPath() + "/" + str2).delete();
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
            }
            if (DiyContentStore.copyFiles(backgroundResource.getResourcePath(), str, name).size() == 0) {
                ContentManager2.getInstance(context).sendIdBroadcast("back_replace_err", backgroundResource.getId(), "替换失败", false);
            } else {
                ContentManager2.getInstance(context).sendIdBroadcast("back_replaced", backgroundResource.getId(), "替换结束", false);
            }
        } else {
            ContentManager2.getInstance(context).sendIdBroadcast("back_replaced", backgroundResource.getId(), "替换结束", false);
        }
    }

    /**
     * Works like replaceBackground with a plain source path and a null id, but its edge cases
     * differ. Nothing is broadcast when the source is missing or already inside the target, and
     * when the target cannot be listed, success is broadcast without copying.
     */
    protected final void replaceBackgroundPath(String str, String str2) {
        if (new File(str).exists() && !str.contains(str2)) {
            String name = null; // 同 replaceBackground
            File file = new File(str2);
            String[] fileList = file.list();
            if (fileList != null) {
                int length = fileList.length;
                int i = 0;
                while (true) {
                    if (i < length) {
                        String str3 = fileList[i];
                        if (str3.endsWith("jpg") || str3.endsWith("png")) {
                            name = str3;
                            new File(file.getPath() + "/" + str3).delete();
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                if (DiyContentStore.copyFiles(str, str2, name).size() == 0) {
                    ContentManager2.getInstance(context).sendIdBroadcast("back_replace_err", null, "替换失败", false);
                } else {
                    ContentManager2.getInstance(context).sendIdBroadcast("back_replaced", null, "替换结束", false);
                }
            } else {
                ContentManager2.getInstance(context).sendIdBroadcast("back_replaced", null, "替换结束", false);
            }
        }
    }

    /**
     * Appends a trailing slash (for example, "themes" becomes "themes/") and creates the directory
     * when it is missing. Returns true only when the directory was empty and the zip copy ended
     * without an IOException, even if no zip was found; a non-empty directory is left alone and
     * gives false.
     */
    public final boolean extractAssetsIfEmpty(Context context, String assetDir, String targetDir) {
        boolean ret = false;
        if (!targetDir.endsWith("/")) {
            targetDir = targetDir + "/";
        }
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            String[] list = dir.list();
            if (list == null || list.length == 0) {
                try {
                    copyAssetsZip(context, assetDir, targetDir);
                    ret = true;
                } catch( IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
