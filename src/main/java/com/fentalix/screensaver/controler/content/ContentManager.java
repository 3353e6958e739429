package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.controler.tools.user.WeightGroup;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public final class ContentManager {

    private static ContentManager instance;
    private Context context;
    private ResourceManager cache;
    private boolean initialized = false;

    private ContentManager(Context context) {
        this.context = context.getApplicationContext();
        cache = new ResourceManager(this.context);
    }

    public static ContentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContentManager(context);
        }
        return instance;
    }

    public final Bitmap getBitmap(CommonResource commonResource, int width, int height) {
        return cache.loadSmallBitmap(commonResource, width, height);
    }

    public final Bitmap getBitmapWithFlag(CommonResource commonResource, int width, int height, boolean flag) {
        return cache.loadBigBitmap(commonResource, width, height, flag);
    }

    public final Bitmap getGroupBitmap(ScreenGroup screenGroup, int width, int height, ResultCallbackBase taskCallBack) {
        return cache.loadGroupIcon(screenGroup, width, height, taskCallBack);
    }

    public final void cacheResource(CommonResource commonResource) {
        cache.downloadResource(commonResource);
    }

    public final void downloadResource(CommonResource resource, Context context) {
        new ResourcePreviewThread(cache, resource).start();
        HelpManager.getInstance(this.context).saveHelpEntry(resource.getResourceTitle(), PathUtils.getBrowserDir(this.context), resource.getResourceId());
    }

    public final void fetchResourceList(ResultCallbackBase taskCallBack) {
        ScreenDataLoader.getInstance(this.context).requestLockKeywords(1, 5, taskCallBack);
    }

    public final void deleteResource(String str) {
        cache.loadGroupList(str);
    }

    public final void downloadScreenGroup(String str, int i, int i2, String str2, ResultCallbackBase taskCallBack) {
        cache.loadResourceList(str, i, i2, str2, taskCallBack);
    }

    public final String[] getTagNames() {
        ScreenDataLoader dataLoader = ScreenDataLoader.getInstance(context);
        return dataLoader.keywords != null && dataLoader.keywords.length != 0 ? dataLoader.keywords : new String[]{"阿狸", "小希", "美女", "可爱", "动漫", "流行", "游戏", "清新", "非主流", "情侣", "时尚", "经典", "卡通", "简约", "EXO", "极难解锁", "机械", "重力感应", "更换头像", "梦上云端", "菠菜包子", "神秘僵尸", "小资女青年", "九尾狐", "拇指姑娘", "妞妞", "wmy", "掌柜", "简爱", "浅语潜寻"};
    }

    public final ArrayList getResourceList(String str) {
        return ResourceStore.getInstance(context).getGroupList(str);
    }

    public final void clearAll() {
        ResourceStore.getInstance(context).clearAll();
    }

    public final void startSync(Context context) {
        new AssetResourceLoader(cache, context).start();
        initialized = true;
    }
    //设为屏保
    public final void applyLockScreen(CommonResource commonResource, Context context) {
        StatisticsPrefs.getInstance(this.context).setResourceId(commonResource.getResourceId());
        DataCollector.getInstance(this.context).recordEvent(this.context.getResources().getString(ResourceUtil.getStringId(context, "module_suoping")), "sheweisuoping", StatisticsPrefs.getInstance(this.context).getResourceId());
        cache.startSetThread(commonResource, false);
        HelpManager.getInstance(this.context).saveHelpEntry(commonResource.getResourceTitle(), PathUtils.getRouteDir(this.context), commonResource.getResourceId());
        if (!commonResource.getKeyWords().equals("")) {
            UserManager.getInstance(this.context).addGroups(new WeightGroup[]{new WeightGroup(commonResource.getKeyWords(), 1)});
        }
        RandomWallpaperManager.getInstance(this.context).applyImagePath(PathUtils.getApplyDir(this.context), this.context);
    }

    public final boolean isResourceDownloaded(CommonResource commonResource) {
        return cache.deleteResource(commonResource);
    }

    public final ArrayList getDownloadedList(String str) {
        return ResourceStore.getInstance(context).getCustomList(str);
    }

    public final void removeResource(CommonResource commonResource, Context context) {
        cache.startSetThread(commonResource, true);
        RandomWallpaperManager.getInstance(this.context).applyImagePath(PathUtils.getApplyDir(this.context), this.context);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final ArrayList findResourceList(String str) {
        ArrayList arrayList = new ArrayList();
        CommonResource commonResource = (CommonResource) ResourceStore.getInstance(context).getResourceMap().get(str);
        if (commonResource != null) {
            arrayList.add(commonResource);
        }
        return arrayList;
    }

    public final CommonResource getResourceById(String str) {
        return (CommonResource) ResourceStore.getInstance(context).getResourceMap().get(str);
    }
}
