package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.view.MotionEvent;

import com.fentalix.screensaver.controler.content.HelpManager;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.saver.hitarea.TouchArea;
import com.fentalix.screensaver.view.saver.hitarea.UnlockListener;
import com.fentalix.screensaver.view.saver.modules.HelpModule;
import com.fentalix.screensaver.view.saver.modules.UnlockGroup;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.BaseLockModule;

import java.util.ArrayList;

/**
 * 锁屏视图：显示主题目录中的动画主题，把解锁操作交给宿主（UnlockListener）。<br>
 * 九宫格/数字密码挂件输入完成时交给宿主判断（inputJudge）；解锁组中从按下区域拖到某个目标区域松手即解锁
 * （onPostUnlock）。<br>
 * 带帮助模块的主题（虐心解锁）：显示时记下开始的时间，点帮助模块向好友求助。
 */
public class LockView extends SSLayout {

	/** 虐心解锁的用时记录（UnlockStatsStore 的文件名） */
	public static final String HELP_STATS = "unlock_stats";

	private ScreenSaverManager manager;
	private UnlockListener listener;

	/** 解锁组中按下的区域 */
	private TouchArea pressedArea;

	/** 最近一次输入密码的挂件 */
	private BaseLockModule inputModule;

	public LockView(Context context, String themeDir, UnlockListener listener) {
		super(context);
		this.listener = listener;
		ImageCache.getInstance().registerCache(themeDir);
		manager = new ScreenSaverManager(context);
		manager.setModuleListener(this);
		manager.setRunMode("always_run");
		manager.loadContent(themeDir);
		manager.setAnimationListener(this);
		manager.start();
		setAnimController(manager);
		for (int i = 0; i < manager.getModules().size(); i++) {
			if (manager.getModules().get(i) instanceof HelpModule) {
				HelpManager.getInstance(context).loadHelpPage(themeDir, HELP_STATS);
			}
		}
	}

	/**
	 * 输入的密码不对：清除挂件上的输入
	 */
	public final void resetInput() {
		if (inputModule != null) {
			inputModule.restoreDefaults();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		manager.handleTouch(event);
		return true;
	}

	@Override
	public void onTouchDown(AnimModule module, int x, int y) {
		pressedArea = null;
		if (module instanceof UnlockGroup) {
			ArrayList rects = ((UnlockGroup) module).getRects();
			for (int i = 0; i < rects.size(); i++) {
				TouchArea area = (TouchArea) rects.get(i);
				if (area.contains(x, y)) {
					pressedArea = area;
					break;
				}
			}
		}
	}

	@Override
	public void onTouchUp(AnimModule module, int x, int y) {
		if (module instanceof HelpModule) {
			HelpManager.getInstance(getContext()).shareUnlockWord(getContext(), manager.getResourcePath());
		}
		if (pressedArea != null) {
			boolean unlock = pressedArea.findUpRect(x, y) != null;
			pressedArea = null;
			if (unlock) {
				listener.onPostUnlock(null);
			}
		}
	}

	@Override
	public void onStart(AnimModule module) {
	}

	@Override
	public void onEnd(AnimModule module) {
		if (module instanceof BaseLockModule) {
			String code = ((BaseLockModule) module).getName();
			if (code.length() > 0) {
				inputModule = (BaseLockModule) module;
				listener.inputJudge(code);
			}
		}
	}

	@Override
	public void release() {
		stopAnimation();
		manager.destroy();
	}
}
