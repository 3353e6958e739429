/*
 * Acts as a process-wide entry point for lock-screen content: a lazily created singleton that
 * holds the application context and one ResourceManager, to which it forwards bitmap loading,
 * downloads, list requests and applying or removing a lock screen. Catalogue lookups go to the
 * ResourceStore singleton, keyword requests and tag names to ScreenDataLoader, and update checks
 * to UpdateChecker with a ScreenUpdateListener that holds this manager. Applying a screen also
 * records statistics, saves a help entry, adds the resource's keywords to UserManager and
 * reapplies the random-wallpaper image path. startSync launches the asset loader thread and sets
 * the flag that isInitialized reports.
 */
package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.update.UpdateCallback;
import com.fentalix.controler.tools.update.UpdateChecker;
import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.controler.tools.user.WeightGroup;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.screensaver.controler.tools.DiyContentStore;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class ContentManager {

    private static ContentManager instance;
    Context context;
    /**
     * Set by setAutoUpdate just before each update check starts; it is package-visible, so classes
     * in this package can read it.
     */
    boolean autoUpdate;
    /**
     * Single ResourceManager built on the application context; most bitmap, download and set
     * operations are forwarded to it.
     */
    private ResourceManager cache;
    /**
     * Becomes true once startSync has launched the asset loader; nothing in this class resets it.
     */
    private boolean initialized = false;
    /**
     * Created together with this manager, so it exists before any check; setAutoUpdate registers
     * it with UpdateChecker.
     */
    private UpdateCallback listener = new ScreenUpdateListener(this);

    /**
     * 构造方法
     * @param context 承载内容资源管理器的上下文对象
     */
    private ContentManager(Context context) {
        // Keeps the application context rather than the caller's, so the long-lived singleton does
        // not hold on to an Activity.
        this.context = context.getApplicationContext();
        cache = new ResourceManager(this.context);
    }

    /**
     * Creates the instance on the first call; later calls return that instance and do not use
     * their context argument.
     */
    public static ContentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ContentManager(context);
        }
        return instance;
    }

    public final Bitmap getBitmap(CommonResource commonResource, int width, int height) {
        return cache.loadSmallBitmap(commonResource, width, height);
    }

    /**
     * Forwards to loadBigBitmap with the flag unchanged, whereas getBitmap uses loadSmallBitmap.
     */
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
        // The preview thread is started and the help entry is saved under the browser directory
        // right away, without waiting for the thread.
        new ResourcePreviewThread(cache, resource).start();
        HelpManager.getInstance(this.context).saveHelpEntry(resource.getResourceTitle(), PathUtils.getBrowserDir(this.context), resource.getResourceId());
    }

    public final void fetchResourceList(ResultCallbackBase taskCallBack) {
        // The keyword request result reaches the caller through the callback and is not returned
        // here.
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
        // Uses the ScreenDataLoader keywords, for instance those set by ImageLoadCallback after a
        // successful download, when that array exists and is non-empty. Otherwise it returns a new
        // copy of a fixed built-in list of tag strings.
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
        // The flag is set as soon as the AssetResourceLoader thread starts, not when it finishes,
        // so isInitialized reports only that syncing has begun.
        initialized = true;
    }
    //设为屏保
    public final void applyLockScreen(CommonResource commonResource, Context context) {
        // The id is stored first because the event on the next line reads it back from
        // StatisticsPrefs.
        StatisticsPrefs.getInstance(this.context).setResourceId(commonResource.getResourceId());
        DataCollector.getInstance(this.context).recordEvent(this.context.getResources().getString(ResourceUtil.getStringId(context, "module_suoping")), "sheweisuoping", StatisticsPrefs.getInstance(this.context).getResourceId());
        // Passes false here; removeResource calls the same startSetThread with true.
        cache.startSetThread(commonResource, false);
        HelpManager.getInstance(this.context).saveHelpEntry(commonResource.getResourceTitle(), PathUtils.getRouteDir(this.context), commonResource.getResourceId());
        // Keywords are added to the user's weight groups, with weight 1, only when the string is
        // non-empty.
        if (!commonResource.getKeyWords().equals("")) {
            UserManager.getInstance(this.context).addGroups(new WeightGroup[]{new WeightGroup(commonResource.getKeyWords(), 1)});
        }
        // Runs right after the set thread is started and does not wait for it.
        RandomWallpaperManager.getInstance(this.context).applyImagePath(PathUtils.getApplyDir(this.context), this.context);
    }

    public final boolean isResourceDownloaded(CommonResource commonResource) {
        // Returns whatever the cache's deleteResource reports.
        return cache.deleteResource(commonResource);
    }

    /** 同 isResourceDownloaded：删除已下载或 DIY 的锁屏 */
    public final boolean deleteResource(CommonResource commonResource) {
        return isResourceDownloaded(commonResource);
    }

    public final ArrayList getDownloadedList(String str) {
        return ResourceStore.getInstance(context).getCustomList(str);
    }

    public final void removeResource(CommonResource commonResource, Context context) {
        // Same call as in applyLockScreen but with true, followed by the same image-path reapply;
        // no statistics or help entry are recorded.
        cache.startSetThread(commonResource, true);
        RandomWallpaperManager.getInstance(this.context).applyImagePath(PathUtils.getApplyDir(this.context), this.context);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final ArrayList findResourceList(String str) {
        // Returns a list holding the resource stored under that id, or an empty list when the map
        // has none.
        ArrayList arrayList = new ArrayList();
        CommonResource commonResource = (CommonResource) ResourceStore.getInstance(context).getResourceMap().get(str);
        if (commonResource != null) {
            arrayList.add(commonResource);
        }
        return arrayList;
    }

    public final CommonResource getResourceById(String str) {
        // Returns null when no resource is registered under the id.
        return (CommonResource) ResourceStore.getInstance(context).getResourceMap().get(str);
    }

	public final void startUpdate() {
		new DiyContentStore().copyDiyResFile(context);
	}
	
	public final void sendLikeCount(CommonResource resource, Activity activity) {
		// The like count is sent from a new background thread; the task receives this manager, the
		// activity and the resource.
		new Thread(new LikeCountTask(this, activity, resource)).start();
	}
	
	public final void applyScreen(String name) {
		UpdateChecker.downloadUpdate(context, name);
	}
	/**
	 * 手动/自动
	 */
	public final void setAutoUpdate(boolean flag) {
		// The mode is stored and the listener registered before checkUpdate runs, so the listener
		// is in place when the check reports back.
		autoUpdate = flag;
		UpdateChecker.setListener(listener);
		UpdateChecker.checkUpdate(context, "dasi");
	}

	/**
	 * 升级包下载失败
	 */
	public final void onDownloadFailed() {
		// The text is looked up by resource name through ResourceUtil and shown as a long toast;
		// like any Toast, this needs a thread with a Looper.
		Toast.makeText(context, context.getResources().getString(ResourceUtil.getStringId(context, "about_update_fail")), Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Opens the system screen for turning off the device lock, then opens
	 * CloseSystemScreenActivity on top of it with step instructions. When an installed system
	 * package has ".miui." in its name, developer settings open and the guide gets miui=true and
	 * the longer MIUI text. Otherwise, or if the scan throws first, the new-password screen opens
	 * and the guide gets miui=false with a short hint.
	 */
	public final void showPasswordGuide(Context activity) {
		PackageManager pviPackageManager = context.getApplicationContext().getPackageManager();
		Intent intent2 = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
		Intent intent = new Intent();
		intent.setClass(activity, CloseSystemScreenActivity.class);
		List<PackageInfo> packages = pviPackageManager.getInstalledPackages(PackageManager.GET_SERVICES);
		try {
			for (PackageInfo packageInfo:packages) {
				//miui系统识别
				if (packageInfo.packageName.contains(".miui.") && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					intent2 = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
					// The settings screen starts before the guide, so the guide opens on top; the
					// return skips the default path below.
					activity.startActivity(intent2);
					intent.putExtra("message", "第一步：开启开发者选项\n第二步：打开直接进入系统\n直接进入系统打不开？\n手机设置-安全隐私-屏幕安全-屏幕密码-关闭密码");
					intent.putExtra("miui", true);
					activity.startActivity(intent);
					return;
				}
			}
		} catch (Exception e) {
			
		}
		// intent2 still holds the new-password action, unless the MIUI branch had already replaced
		// it before something threw.
		activity.startActivity(intent2);
		intent.putExtra("message", "选择：无/关闭");
		intent.putExtra("miui", false);
		activity.startActivity(intent);
	}
}
