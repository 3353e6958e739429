package com.fentalix.view.tools.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.ModuleListener;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 动画引擎：读取主题目录下的 modules.xml 生成挂件，逐帧驱动挂件动画，分发触摸，
 * 并把 480x800 的设计尺寸换算到屏幕。从主题目录读取资源由子类实现。
 */
public abstract class AnimationController implements AnimContext, AnimParent {

	private static final int DESIGN_WIDTH = 480;
	private static final int DESIGN_HEIGHT = 800;
	private static final int FRAME_DELAY = 1000 / 30;// 每秒30帧

	/** 触摸时触发的手势动画 tag */
	private static final String GESTURE_TAG = "touch";

	private Context context;
	private ArrayList modules = new ArrayList();
	private ModuleListener moduleListener;
	private AnimationListener animationListener;
	private String runMode;// 开始时播放的定时动画 tag
	private boolean editMode;// 编辑模式下点击挂件是选中它，不触发手势动画
	private String resourcePath;// 主题目录
	private int screenWidth = DESIGN_WIDTH;
	private int screenHeight = DESIGN_HEIGHT;
	private int offsetLeft;
	private boolean accSupport;// 主题是否使用重力感应
	private AnimModule pressed;// 按下的挂件
	private boolean running;
	private Handler handler = new Handler(Looper.getMainLooper());

	private Runnable ticker = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			Object[] list = modules.toArray();
			for (int i = 0; i < list.length; i++) {
				((AnimModule) list[i]).updateAndGetBounds();
			}
			if (animationListener != null) {
				animationListener.onFrame();
			}
			handler.postDelayed(this, FRAME_DELAY);
		}
	};

	private SensorEventListener accListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			Object[] list = modules.toArray();
			for (int i = 0; i < list.length; i++) {
				((AnimModule) list[i]).onAccelerate(event.values[0],
						event.values[1]);
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public AnimationController(Context context) {
		this.context = context;
	}

	public abstract int getDisplayWidth(int offsetLeft, int offsetRight,
			Display display);

	public abstract int getDisplayHeight(Display display);

	/**
	 * 文件夹中(按文件名排序)第 index 张图片
	 */
	public abstract Bitmap loadBitmapAt(String folder, int index);

	/**
	 * 主题中的文件(必要时从主题包中取出)，没有时返回 null
	 */
	public abstract File getCachedFile(String file, String folder);

	@Override
	public Bitmap loadBitmap(String folder, int index) {
		return loadBitmapAt(folder, index);
	}

	@Override
	public Bitmap loadIndexedBitmap(String folder, int index) {
		return loadBitmapAt(folder, index);
	}

	@Override
	public InputStream openAsset(String file, String folder) {
		return openStream(file, folder);
	}

	@Override
	public File getFile(String file, String folder) {
		return getCachedFile(file, folder);
	}

	@Override
	public File resolveFile(String file, String folder) {
		return getCachedFile(file, folder);
	}

	@Override
	public File findFile(String file, String folder) {
		return getCachedFile(file, folder);
	}

	@Override
	public int scaleX(int x) {
		return (int) (x * screenWidth / (float) DESIGN_WIDTH);
	}

	@Override
	public int scaleY(int y) {
		return (int) (y * screenHeight / (float) DESIGN_HEIGHT);
	}

	@Override
	public int unscaleX(int x) {
		return (int) (x * DESIGN_WIDTH / (float) screenWidth);
	}

	@Override
	public int unscaleY(int y) {
		return (int) (y * DESIGN_HEIGHT / (float) screenHeight);
	}

	@Override
	public int scaleWidth(int width) {
		return scaleX(width);
	}

	@Override
	public int scaleHeight(int height) {
		return scaleY(height);
	}

	@Override
	public int toScreenX(int x) {
		return scaleX(x);
	}

	@Override
	public int toScreenY(int y) {
		return scaleY(y);
	}

	@Override
	public int convertX(int x) {
		return unscaleX(x);
	}

	@Override
	public int convertY(int y) {
		return unscaleY(y);
	}

	@Override
	public float getLevelOffset() {
		return offsetLeft;
	}

	public final void setModuleListener(ModuleListener listener) {
		moduleListener = listener;
		for (int i = 0; i < modules.size(); i++) {
			((AnimModule) modules.get(i)).setListener(listener);
		}
	}

	public final void setAnimationListener(AnimationListener listener) {
		animationListener = listener;
	}

	public final void setRunMode(String mode) {
		runMode = mode;
	}

	public final void setEditMode(boolean edit) {
		editMode = edit;
	}

	public final void setBasePath(String path) {
		resourcePath = path;
	}

	public final String getResourcePath() {
		return resourcePath;
	}

	public final Context getHostContext() {
		return context;
	}

	public final ArrayList getModules() {
		return modules;
	}

	public final void loadContent(String path) {
		loadContent(path, 0, 0);
	}

	/**
	 * 读取主题目录下的 modules.xml；path 为空时沿用当前目录，offsetLeft/offsetRight 为左右留出的宽度
	 */
	public final void loadContent(String path, int offsetLeft,
			int offsetRight) {
		if (path != null && path.length() > 0) {
			resourcePath = path;
		}
		this.offsetLeft = offsetLeft;
		Display display = ((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = getDisplayWidth(offsetLeft, offsetRight, display);
		screenHeight = getDisplayHeight(display);
		for (int i = 0; i < modules.size(); i++) {
			((AnimModule) modules.get(i)).release();
		}
		modules.clear();
		parseGroup(openStream("modules.xml", ""));
	}

	/**
	 * 解析一份挂件xml，生成的挂件依次加到列表末尾
	 */
	public final void parseGroup(InputStream is) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(is, "utf-8");
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("sub".equals(parser.getName())) {
					accSupport = "1".equals(parser.getAttributeValue(null,
							"acc_support"));
				} else {
					AnimModule module = ModuleFactory.create(this, this, parser);
					if (module != null) {
						addModule(module);
					}
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 同 parseGroup */
	public final void loadGroup(InputStream is) {
		parseGroup(is);
	}

	public void addModule(AnimModule module) {
		module.setListener(moduleListener);
		modules.add(module);
	}

	public final void insertModule(AnimModule module, int index) {
		module.setListener(moduleListener);
		modules.add(index, module);
	}

	public final void replaceModule(AnimModule old, AnimModule module) {
		int index = modules.indexOf(old);
		if (index >= 0) {
			module.setListener(moduleListener);
			modules.set(index, module);
			old.release();
		}
	}

	/**
	 * 选中的挂件移出列表，由编辑层单独绘制；编辑结束后经 addModule/insertModule 放回
	 */
	public final void selectModule(AnimModule module) {
		modules.remove(module);
	}

	/**
	 * 播放开始动画并逐帧刷新
	 */
	public final void start() {
		for (int i = 0; i < modules.size(); i++) {
			AnimModule module = (AnimModule) modules.get(i);
			module.playTime(runMode);
			module.startAccelerate("");
			module.fireAccelerate("", 0, 0);
		}
		if (accSupport) {
			SensorManager sm = (SensorManager) context
					.getSystemService(Context.SENSOR_SERVICE);
			sm.registerListener(accListener,
					sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
		if (!running) {
			running = true;
			handler.post(ticker);
		}
	}

	public final void draw(Canvas canvas) {
		Object[] list = modules.toArray();
		for (int i = 0; i < list.length; i++) {
			((AnimModule) list[i]).drawRotated(canvas);
		}
	}

	public final void handleTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = findModule(x, y);
			if (pressed == null) {
				break;
			}
			pressed.notifyTouchDown(x, y);
			if (editMode) {
				pressed.notifyStart();
			} else {
				pressed.fireGestureAt(GESTURE_TAG, x, y);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (pressed != null && !editMode) {
				pressed.onGesture(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressed == null) {
				break;
			}
			if (!editMode) {
				pressed.fireGesture(GESTURE_TAG);
			}
			pressed.notifyTouchUp(x, y);
			pressed.notifyEnd(x, y);
			pressed = null;
			break;
		default:
			break;
		}
	}

	// 最上层包含该点的挂件
	private AnimModule findModule(int x, int y) {
		for (int i = modules.size() - 1; i >= 0; i--) {
			AnimModule module = (AnimModule) modules.get(i);
			if (module.containsPoint(x, y)) {
				return module;
			}
		}
		return null;
	}

	public final void destroy() {
		running = false;
		handler.removeCallbacks(ticker);
		if (accSupport) {
			((SensorManager) context.getSystemService(Context.SENSOR_SERVICE))
					.unregisterListener(accListener);
		}
		for (int i = 0; i < modules.size(); i++) {
			((AnimModule) modules.get(i)).release();
		}
		modules.clear();
		pressed = null;
		moduleListener = null;
		animationListener = null;
	}
}
