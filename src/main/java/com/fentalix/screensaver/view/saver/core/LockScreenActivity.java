package com.fentalix.screensaver.view.saver.core;

import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.HelpManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.saver.LockView;
import com.fentalix.screensaver.view.saver.ScreenSaverLayout;
import com.fentalix.screensaver.view.saver.hitarea.UnlockListener;
import com.fentalix.screensaver.view.saver.module.ModuleLoader;
import com.fentalix.screensaver.view.saver.unlockui.SoundPlayer;
import com.fentalix.tool.view.DefaultView;
import com.lf.remind.message.CountCallback;

import java.io.FileInputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 锁屏界面：灭屏时由 ScreenOffMonitor 打开，显示当前使用的主题（PathUtils.getRouteDir）：
 * 新格式（modules.xml 的根元素带 code_version）由动画引擎 LockView 显示，旧格式由 ScreenSaverLayout 显示。<br>
 * 设置了九宫格或数字密码（lock_password_group）时，输入与保存的密码一致才解锁；解锁时播放解锁音效。<br>
 * 主题之上是入口区 DefaultView（音乐播放器或播放器小部件、消息提醒），它不接的触摸交给主题；没有消息时收起提醒区。
 */
public class LockScreenActivity extends GlobalScreenActivity implements UnlockListener, CountCallback {

	private LockView lockView;

	/** 入口区：音乐播放器/播放器小部件与消息提醒 */
	private DefaultView defaultView;

	/** 有按键按下时重新隐藏导航栏 */
	private BackPressListener navigationHider = new BackPressListener() {
		@Override
		public void onKeyPressed() {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String themeDir = PathUtils.getRouteDir(this);
		if (isOldFormat(themeDir)) {
			AudioTool.shareText = themeDir;
			ImageCache.getInstance().registerCache(themeDir);
			ScreenSaverLayout layout = new ScreenSaverLayout(this);
			ModuleLoader root = new ModuleLoader(this);
			root.setPath("modules.xml");
			layout.addGroup(root);
			setContentView(layout);
		} else {
			lockView = new LockView(this, themeDir, this);
			setContentView(lockView);
		}
		defaultView = new DefaultView(this);
		addContentView(defaultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		defaultView.setRemindMessage(this);
		defaultView.clearRemind();
		SoundPlayer.getInstance(this).load(themeDir);
	}

	/**
	 * 旧格式的主题：modules.xml 的根元素没有 code_version（新格式由 AttributeWriter 写入）
	 */
	private static boolean isOldFormat(String themeDir) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			FileInputStream in = new FileInputStream(themeDir + "/modules.xml");
			parser.setInput(in, "utf-8");
			parser.nextTag();
			boolean old = parser.getAttributeValue(null, "code_version") == null;
			in.close();
			return old;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected BackPressListener hideNavigationBar() {
		return navigationHider;
	}

	@Override
	public void inputJudge(String instruct) {
		SettingsStore settings = SettingsStore.getInstance(this);
		String group = settings.getString("lock_password_group");
		if (!"lock_password_nine".equals(group) && !"lock_password_number".equals(group)
				|| instruct.equals(settings.getString(group))) {
			onPostUnlock(null);
		} else {
			lockView.resetInput();
		}
	}

	@Override
	public void onPostUnlock(Intent intent) {
		SoundPlayer.getInstance(this).play();
		HelpManager.getInstance(this).showUnlockSuccess(this, LockView.HELP_STATS, PathUtils.getRouteDir(this));
		handleUnlock(intent);
	}

	@Override
	public void onNoItems() {
		defaultView.setRemindCount(View.GONE);
	}

	@Override
	public void onOneItem() {
		defaultView.setRemindCount(View.VISIBLE);
	}

	@Override
	public void onTwoItems() {
		onOneItem();
	}

	@Override
	public void onManyItems() {
		onOneItem();
	}

	@Override
	protected void onResume() {
		super.onResume();
		defaultView.resumeListening();
	}

	@Override
	protected void onPause() {
		defaultView.pauseListening();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (lockView != null) {
			lockView.release();
		}
		super.onDestroy();
	}
}
