/*
 * Base view for screen-saver modules: it keeps a ModuleState with position, size, alpha, display
 * mode and rotation, and turns changes to that state into layout params on an AbsoluteLayout
 * parent. Tween managers registered per group with putListener, and an internal dispatcher fed by
 * addTween, change that shared state. updateLayer picks the active group manager, and applyData,
 * updateActive, onStart and onStop act only on that manager. refreshIfChanged polls the dispatcher
 * and every group manager, and calls relayout when any of them reports a change. Subclasses react
 * through the cacheState, applyAlpha and onLayoutChanged hooks, and they must implement
 * clearContent.
 */
package com.fentalix.screensaver.view.saver.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.saver.tween.RepeatingTween;
import com.fentalix.screensaver.view.saver.tween.TweenManager;
import com.fentalix.screensaver.view.saver.unlockui.ScreenMetrics;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InfoListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 对外开放，可继承的基础模块类
 * 
 */
public abstract class BaseModule2 extends LinearLayout implements InfoListener {
	/** 模块状态 */
	private ModuleState state = new ModuleState();

	/** 模块的动画序列监听者的集合 */
	private HashMap listeners = new HashMap();

	/** 主监听者 */
	private TweenManager stateListener;

	/** 分发者 */
	private TweenManager dispatcher = new TweenManager();

	/** 上次显示的数据的Key值 */
	private String dataKey;

	/** 上次显示的模式 */
	private int appliedMode = -1;

	/** 上次显示的旋转度数 */
	private int rotation = -1;

	/** 上次显示的透明的 */
	private int alpha = 255;

	/** 模块监听的数据 */
	private InformationCenter.Concern concern = InformationCenter.Concern.NULL;

	/**
	 * Last scaled position and size written to the layout params. relayout measures its deltas
	 * from these values, and getPrevWidth and getPrevHeight expose the size.
	 */
	private int prevX, prevY;
	private int prevWidth, prevHeight;

	private Paint clearPaint = new Paint();

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public BaseModule2(Context context) {
		super(context);

		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		// A ViewGroup skips onDraw by default, and clearing this flag lets the overridden onDraw
		// apply the rotation.
		setWillNotDraw(false);
	}

	/**
	 *  取得当前ind下模块的样式
	 * 
	 * @param key
	 *            存储时对应的key值
	 * @param index
	 *            样式状态的标识
	 * @return 样式对应的Drawable
	 */
	public static Drawable loadDrawable(String key, int index) {
		return ImageCache.getInstance().loadDrawableAt(key, index,
				AudioTool.shareText);
	}

	
	/**
	 * 加载key对应的图片
	 */
	public static Drawable loadDefaultDrawable(String key) {
		return ImageCache.getInstance().loadDrawable(key, AudioTool.shareText);
	}

	/**
	 * 将数据的Key值交给当前的动画序列监听者
	 * 
	 * @param key
	 *            数据的Key值
	 */
	public final void applyData(String key) {
		if (null != stateListener) {
			stateListener.setState(key, state);
		}
	}

	/**
	 * 把两个值交给当前的动画序列监听者，状态有变化时重新布局
	 */
	public final void updateActive(int first, int second) {
		// Without an active manager nothing is passed on, and relayout runs only when
		// updateClamped returns true.
		if (null != stateListener && stateListener.updateClamped(first, second, state)) {
			relayout();
		}
	}

	/**
	 * 向内部分发器添加动画序列
	 */
	public final void addTween(RepeatingTween tween) {
		dispatcher.addAlways(tween);
	}

	/**
	 *设置当前显示的动画序列
	 * 
	 * @param group
	 *            动画序列的组
	 * @param kind
	 *            动画序列的种类
	 */
	public final void updateLayer(String group, int kind, int globalTick) {
		// The lookup replaces the active manager even for an unknown group. A null result turns
		// applyData, updateActive, onStart and onStop into no-ops until a registered group is
		// selected.
		stateListener = (TweenManager) listeners.get(group);
		if (null != stateListener) {
			stateListener.advance(state, kind, globalTick);
		}
	}

	/**
	 * 模块定义每一类动画序列时的监听者的设置
	 * 
	 * @param group
	 *            动画序列的组
	 * @param listener
	 *            动画序列的监听者
	 */
	public final void putListener(String group, TweenManager listener) {
		listeners.put(group, listener);
	}

	/**
	 * 设置模块的显示状态
	 * 
	 * @param st
	 *            状态
	 */
	public final void setState(ModuleState st) {
		// The object passed in becomes the state that every manager receives on later calls.
		state = st;
		// These hooks run before the resize, so subclasses load the image for the new mode and
		// apply alpha first.
		cacheState();
		applyAlpha();

		// Precondition: the module must already carry AbsoluteLayout.LayoutParams, or the cast or
		// the field writes below throw.
		AbsoluteLayout.LayoutParams tp = (AbsoluteLayout.LayoutParams) getLayoutParams();

		tp.x = ScreenMetrics.scaleWidth(state.x);
		tp.y = ScreenMetrics.scaleHeight(state.y);
		tp.width = ScreenMetrics.scaleWidth(state.width);
		tp.height = ScreenMetrics.scaleHeight(state.height);

		prevX = tp.x;
		prevY = tp.y;
		prevWidth = tp.width;
		prevHeight = tp.height;

		setLayoutParams(tp);

		// This runs after prevWidth and prevHeight are set, so overrides that size their content
		// from getPrevWidth and getPrevHeight see the new size.
		onLayoutChanged();
	}

	/**
	 * 设置关注的数据集合（模块构造方法中调用）
	 * 
	 * @param flag
	 *            Concern值
	 */
	public final void setConcern(InformationCenter.Concern flag) {
		this.concern = flag;
	}

	/**
	 * 设置模块显示的数据的Key（模块构造方法中调用）
	 * 
	 * @param key
	 *            Key值
	 */
	public void setDataKey(String key) {
		this.dataKey = key;
	}

	/**
	 * 设置文字颜色（布局中的 text_color），只有文字模块使用
	 * 
	 * @param color
	 *            颜色字符串
	 */
	public void setTextColor(String color) {
	}

	/**
	 * 缓存当前状态（状态转换时调用）
	 */
	public void cacheState() {
		this.appliedMode = state.mode;
	}

	/**
	 * 应用新的透明度到显示上（透明度改变时调用）
	 */
	public void applyAlpha() {
		this.alpha = state.alpha;
	}

	/**
	 * 子类可重写的数据回调，默认不做处理
	 */
	public void onData(String key) {
	}

	/**
	 * 为模块图形内容重新布局（{@link #setState(ModuleState)
	 * setState}中调用）
	 */
	public void onLayoutChanged() {
	}

	/**
	 * 清除当前的内容（删除图像时，清除模块显示内容）
	 */
	public abstract void clearContent();

	@Override
	public void onStatus() {

	}

	@Override
	public void onValue() {

	}

	/**
	 * 模块开始运作
	 */
	public final void onStart() {
		if (null != stateListener) {
			stateListener.restartAll(state);
		}
	}

	/**
	 * 模块停止运作
	 */
	public final void onStop() {
		if (null != stateListener) {
			stateListener.leaveState(state);
		}
	}

	/**
	 * 启动内部分发器，进入所有的动画序列
	 */
	public final void notifyDispatcher() {
		dispatcher.startAlways(state);
	}

	/**
	 * 刷新模块
	 */
	public final void refreshIfChanged() {
		boolean changed = dispatcher.updateAlways(state);

		// Every manager is polled on each pass, in the HashMap's unspecified order. Within one
		// manager the || chain stops at the first update that returns true, so its later phases
		// are not called on that pass.
		Set entry = listeners.entrySet();
		for (Iterator itor = entry.iterator(); itor.hasNext();) {
			Map.Entry map = (Map.Entry) itor.next();
			TweenManager listener = (TweenManager) map.getValue();
			if (listener.updateTweens(state) || listener.updateQueued(state)
					|| listener.updateEnter(state) || listener.updateExit(state)) {
				changed = true;
			}
		}

		if (changed) {
			relayout();
		}
	}

	/**
	 * 重新布局
	 */
	private void relayout() {
		// 设置非线性改变的部分
		if (appliedMode != state.mode) {
			// Mode changes are discrete, so the hook runs only when the mode differs.
			// ImageModule2, for example, then loads the drawable for the new mode.
			cacheState();
		}

		if (alpha != state.alpha) {
			applyAlpha();
		}

		boolean intercepted = false;
		AbsoluteLayout.LayoutParams tp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		int tx = ScreenMetrics.scaleWidth(state.x);
		int ty = ScreenMetrics.scaleHeight(state.y);
		int tw = ScreenMetrics.scaleWidth(state.width);
		int th = ScreenMetrics.scaleHeight(state.height);

		// 设置线性改变的部分
		if (tx != prevX || ty != prevY) {
			// The position is shifted by the delta rather than set to tx, so an offset from
			// earlier centring is kept. prevX 100, tx 110 and tp.x 95 give tp.x 105.
			tp.x = tp.x + tx - prevX;
			tp.y = tp.y + ty - prevY;

			prevX = tx;
			prevY = ty;

			intercepted = true;
		}

		if (tw != prevWidth || th != prevHeight) {
			// Keeps the centre fixed while resizing: going from prevWidth 40 to tw 60 moves tp.x
			// left by 30 - 20 = 10.
			tp.x = tp.x - tw / 2 + prevWidth / 2;
			tp.y = tp.y - th / 2 + prevHeight / 2;
			tp.width = tw;
			tp.height = th;

			intercepted = true;
		}

		// Once a rotation is recorded, the box becomes a square whose side is the diagonal.
		// rotation is updated only at the end of this method, so this reacts to a rotation
		// recorded on an earlier pass.
		if (-1 != rotation
				&& (tw != prevWidth || th != prevHeight || tp.width == tw)) {
			// For tw 30 and th 40, d is 50, which gives padding 10 left and right and 5 top and
			// bottom, so the 30 by 40 content stays centred.
			int d = Double.valueOf(Math.sqrt(tw * tw + th * th)).intValue();
			int sw, sh;
			sw = d / 2 - tw / 2;
			sh = d / 2 - th / 2;
			setPadding(sw, sh, sw, sh);

			tp.x = tx - d / 2 + prevWidth / 2;
			tp.y = ty - d / 2 + prevHeight / 2;
			tp.width = d;
			tp.height = d;
		}

		// Layout params are reapplied, and prevWidth and prevHeight updated, only when position or
		// size changed.
		if (intercepted) {
			prevWidth = tw;
			prevHeight = th;

			setLayoutParams(tp);

			onLayoutChanged();
		}

		// && binds tighter than ||. Rotation starts only when a non-zero angle first appears,
		// since it stays -1 while the state angle is 0. After that it tracks every change,
		// including a return to 0.
		if (0 != state.rotation && -1 == rotation || -1 != rotation
				&& rotation != state.rotation) {
			rotation = state.rotation;
			postInvalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (-1 != rotation) {
			canvas.rotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
		}

		super.onDraw(canvas);
	}

	/**
	 * 返回数据的Key值
	 * 
	 * @return 数据的Key值
	 */
	public final String getDataKey() {
		return dataKey;
	}

	/**
	 * 返回当前显示的模式
	 * 
	 * @return 当前显示的模式
	 */
	public final int getAppliedMode() {
		return appliedMode;
	}

	/**
	 * 返回当前显示的透明度
	 * 
	 * @return 当前显示的透明度
	 */
	public final int getModuleAlpha() {
		return alpha;
	}

	/**
	 * 取得当前显示的图像高度
	 * 
	 * @return 当前显示的图像高度
	 */
	public final int getPrevHeight() {
		return prevHeight;
	}

	/**
	 * 取得当前显示的图像宽度
	 * 
	 * @return 当前显示的图像宽度
	 */
	public final int getPrevWidth() {
		return prevWidth;
	}

	/**
	 * 取得该模块所关系的数据，目前的设计中，对于一个模块来说，该值只能有一个
	 * 
	 * @return 该Module关系的数据的标识
	 */
	public final InformationCenter.Concern getConcern() {
		return concern;
	}

}
