/*
 * Supplies the animation framework with screen-saver resources: display sizes from the real or app
 * metrics, plus bitmaps, streams and cached files loaded through ImageCache relative to the
 * current resource path, and a help-module filter in addModule. Its static block maps each layout
 * tag name to a module class in ModuleFactory.moduleClasses, so those tags resolve only once this
 * class has been initialized. getInstance keeps one shared instance built from the first context
 * it receives. The constructor initializes ScreenTimer before storing the context that the size
 * methods read.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.content.HelpManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.saver.modules.AlarmModule;
import com.fentalix.screensaver.view.saver.modules.AlbumModule;
import com.fentalix.screensaver.view.saver.modules.BatteryGroup;
import com.fentalix.screensaver.view.saver.modules.BatteryImageModule;
import com.fentalix.screensaver.view.saver.modules.BatteryModule;
import com.fentalix.screensaver.view.saver.modules.BgGroup;
import com.fentalix.screensaver.view.saver.modules.BgModule;
import com.fentalix.screensaver.view.saver.modules.CallGroup;
import com.fentalix.screensaver.view.saver.modules.CallModule;
import com.fentalix.screensaver.view.saver.modules.ClockModule;
import com.fentalix.screensaver.view.saver.modules.ClockNumModule;
import com.fentalix.screensaver.view.saver.modules.ClockWallModule;
import com.fentalix.screensaver.view.saver.modules.CommemorationModule;
import com.fentalix.screensaver.view.saver.modules.DateModule;
import com.fentalix.screensaver.view.saver.modules.GrowthGroup;
import com.fentalix.screensaver.view.saver.modules.HelpModule;
import com.fentalix.screensaver.view.saver.modules.NetModule;
import com.fentalix.screensaver.view.saver.modules.NineLockModule;
import com.fentalix.screensaver.view.saver.modules.PasswordLockModule;
import com.fentalix.screensaver.view.saver.modules.PhotoModule;
import com.fentalix.screensaver.view.saver.modules.RandomGroup;
import com.fentalix.screensaver.view.saver.modules.SmsGroup;
import com.fentalix.screensaver.view.saver.modules.SmsModule;
import com.fentalix.screensaver.view.saver.modules.TimeGroup;
import com.fentalix.screensaver.view.saver.modules.UnlockGroup;
import com.fentalix.screensaver.view.saver.modules.WeatherGroup;
import com.fentalix.screensaver.view.saver.modules.WeatherModule;
import com.fentalix.screensaver.view.saver.modules.WeekGroup;
import com.fentalix.screensaver.view.saver.modules.WeekModule;
import com.fentalix.screensaver.view.saver.unlockui.ScreenTimer;
import com.fentalix.view.tools.anim.AnimationController;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.io.InputStream;

/**
 * 屏保布局管理
 *
 */
public final class ScreenSaverManager extends AnimationController {
	
	/**
	 * Set by the first getInstance call; later calls return it and ignore their own context
	 * argument.
	 */
	private static ScreenSaverManager instance = null;
	
	/**
	 * 构造
	 */
	public ScreenSaverManager(Context context) {
		super(context);
		ScreenTimer.init(context);
		this.context = context;
	}
	/**
	 * 获取单例实例
	 */
	public static ScreenSaverManager getInstance(Context context) {
		// Created lazily on the first call, so the context passed at that moment is the one the
		// instance keeps.
		if(null == instance) {
			instance = new ScreenSaverManager(context);
		}
		return instance;
	}
	
	@Override
	public final int getDisplayWidth(int offsetLeft, int offsetRight, Display display) {
		DisplayMetrics dm = new DisplayMetrics();
		// API 17 and up use getRealMetrics, the full display size without subtracting window
		// decor; older versions fall back to getMetrics.
		if (Build.VERSION.SDK_INT >= 17) {
			display.getRealMetrics(dm);
		} else {
			display.getMetrics(dm);
		}
		// In landscape the two dimensions are swapped: metrics of 1920 wide by 1080 high return
		// 1080 as the width here, and getDisplayHeight returns 1920.
		if(Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			return dm.heightPixels;
		}
		return dm.widthPixels;
	}

	@Override
	public final int getDisplayHeight(Display display) {
		DisplayMetrics dm = new DisplayMetrics();
		if (Build.VERSION.SDK_INT >= 17) {
			display.getRealMetrics(dm);
		} else {
			display.getMetrics(dm);
		}
		// Mirror of getDisplayWidth: in landscape the metrics width is returned as the height.
		if(Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			return dm.widthPixels;
		}
		return dm.heightPixels;
	}

	@Override
	public final Bitmap loadBitmap(String uriSubPath) {
		Bitmap bitmap = null;
		// Any exception from the cache is logged and becomes a null return, so callers must treat
		// a missing bitmap as null.
		try {
			bitmap = ImageCache.getInstance().loadBitmap(uriSubPath, getResourcePath());
		} catch (Exception e) {
			AttributeReader.log(this,"没有图片：" + uriSubPath);
		}
		return bitmap;
	}
	
	@Override
	public final Bitmap loadBitmapAt(String uriSubPath, int num) {
		Bitmap bitmap = null;
		try {
			// Same as loadBitmap but for index num of the sub path; a failure also yields null.
			bitmap = ImageCache.getInstance().loadBitmapAt(uriSubPath, num, getResourcePath());
		} catch (Exception e) {
			AttributeReader.log(this,"没有图片：" + uriSubPath + ":" + num);
		}
		return bitmap;
	}
	
	@Override
	public final InputStream openStream(String file, String uriPath) {
		// The key is built as uriPath followed by file, the reverse of the parameter order;
		// exceptions from the cache propagate because nothing is caught here.
		return ImageCache.getInstance().openStream(uriPath + file, getResourcePath());
	}
	
	@Override
	public final void addModule(AnimModule module) {
		// Every module's tag is recorded with HelpManager before the filter below runs, so even a
		// help module that is then dropped is marked.
		HelpManager.getInstance(getHostContext()).markSuccess(getHostContext(), module.getTagName(),
				getResourcePath());
		// Only a module tagged "help" can be dropped; every other tag always reaches
		// super.addModule.
		if (PathUtils.getRouteDir(getHostContext()).equals(getResourcePath())
				&& "help".equals(module.getTagName())
				&& !HelpManager.getInstance(getHostContext()).isLocked(getResourcePath())) {
			// 路径与路由目录相同且未锁定时，不添加帮助模块
		} else {
			super.addModule(module);
		}
	}
	
	@Override
	public final File getCachedFile(String uriSubPath, String uriPath) {
		File file = null;
		try {
			// As in openStream, the key is uriPath + uriSubPath; a failure is logged and returns
			// null.
			file = ImageCache.getInstance().getCachedFile(uriPath + uriSubPath, getResourcePath());
		} catch (Exception e) {
			AttributeReader.log(this,"没有文件：" + uriPath);
		}
		return file;
	}
	
	/**
	 * Read by the display size methods to get the current orientation.
	 */
	private Context context;//上下文
	
	/**
	 * 注册模块类名
	 */
	static {
		// Keys are the tag names used in layouts; putting an existing key again replaces the
		// earlier class, so each tag maps to exactly one class.
		ModuleFactory.moduleClasses.put("clock_num", ClockNumModule.class);//时钟数字模块
		ModuleFactory.moduleClasses.put("clock", ClockModule.class);//时钟模块
		ModuleFactory.moduleClasses.put("date", DateModule.class);//日期模块
		ModuleFactory.moduleClasses.put("week", WeekModule.class);//星期模块
		ModuleFactory.moduleClasses.put("weather", WeatherModule.class);//天气模块
		ModuleFactory.moduleClasses.put("battery", BatteryModule.class);//电池数字
		ModuleFactory.moduleClasses.put("alarm", AlarmModule.class);//闹钟模块
		ModuleFactory.moduleClasses.put("clock_wall", ClockWallModule.class);//挂钟模块
		ModuleFactory.moduleClasses.put("net", NetModule.class);//网络
		ModuleFactory.moduleClasses.put("battery_image", BatteryImageModule.class);//电池图片
		ModuleFactory.moduleClasses.put("battery_group", BatteryGroup.class);//电池组
		ModuleFactory.moduleClasses.put("weather_group", WeatherGroup.class);//天气组
		ModuleFactory.moduleClasses.put("bg_group", BgGroup.class);//背景组
		ModuleFactory.moduleClasses.put("sms", SmsModule.class);//未读短信
		ModuleFactory.moduleClasses.put("sms_group", SmsGroup.class);//短信组
		ModuleFactory.moduleClasses.put("call", CallModule.class);//未接来电模块
		ModuleFactory.moduleClasses.put("call_group", CallGroup.class);//未接来电组
		ModuleFactory.moduleClasses.put("photo", PhotoModule.class);//照片模块
		ModuleFactory.moduleClasses.put("help", HelpModule.class);//帮助模块
		ModuleFactory.moduleClasses.put("random_group", RandomGroup.class);//随机组
		ModuleFactory.moduleClasses.put("time_group", TimeGroup.class);//时钟组
		ModuleFactory.moduleClasses.put("week_group", WeekGroup.class);//星期组
		ModuleFactory.moduleClasses.put("growth_group", GrowthGroup.class);//成长相册组
		ModuleFactory.moduleClasses.put("album", AlbumModule.class);//相册模块
		ModuleFactory.moduleClasses.put("commemoration", CommemorationModule.class);//纪念日
		ModuleFactory.moduleClasses.put("bg", BgModule.class);//背景图模块
		ModuleFactory.moduleClasses.put("unlock_group", UnlockGroup.class);//解锁组
		ModuleFactory.moduleClasses.put("unlock_nine", NineLockModule.class);//九宫解锁
		ModuleFactory.moduleClasses.put("unlock_number", PasswordLockModule.class);//数字解锁
	}
}
