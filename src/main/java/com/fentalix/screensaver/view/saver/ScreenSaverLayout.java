package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.module.BaseModule2;
import com.fentalix.screensaver.view.saver.module.ModuleLoader;
import com.fentalix.screensaver.view.saver.unlockui.ScreenMetrics;

/**
 * 旧格式主题的宿主布局：按布局文件摆放各模块（BaseModule2），模块关注的数据变化时由信息中心通知，
 * 显示期间每 10 毫秒刷新一次模块的动画
 */
public class ScreenSaverLayout extends AbsoluteLayout {

	final Handler handler = new Handler();

	final Runnable updateRunnable = new FrameTicker(this);

	/** 模块数据的来源 */
	private InformationCenter informationCenter;

	public ScreenSaverLayout(Context context) {
		super(context);
		ScreenMetrics.designWidth = ScreenMetrics.getScreenWidth(context);
		ScreenMetrics.designHeight = ScreenMetrics.getScreenHeight(context);
		informationCenter = new InformationCenter(context);
		informationCenter.refresh();
	}

	/**
	 * 加入一个组件群：它的布局加载到本布局中，关注的数据变化时重新加载
	 */
	public final void addGroup(ModuleLoader group) {
		group.setContainer(this);
		informationCenter.addListener(group.getConcern(), group);
		group.reload();
	}

	@Override
	public void addView(View child, int index) {
		super.addView(child, index);
		BaseModule2 module = (BaseModule2) child;
		informationCenter.addListener(module.getConcern(), module);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		for (int i = 0; i < getChildCount(); i++) {
			((BaseModule2) getChildAt(i)).notifyDispatcher();
		}
		handler.removeCallbacks(updateRunnable);
		handler.post(updateRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(updateRunnable);
		informationCenter.release();
		super.onDetachedFromWindow();
	}
}
