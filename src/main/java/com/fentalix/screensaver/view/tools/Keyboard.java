/*
 * A LinearLayout that acts as a password keyboard over its nested Key views, in either a button
 * mode or a nine-grid pattern mode. After inflation it gathers every nested Key into keys, and on
 * attach it styles each one from the matching LockPasswordStyle frame. In nine-grid mode, the
 * touch interception it does on down, move and up selects the keys under the finger, appends their
 * indexes to pressedSequence, draws a connecting path and reports the sequence to slideListener.
 * Key bounds are kept in screen coordinates, while drawing uses coordinates local to this view.
 * onRefresh writes the labels and colors back into the editor parts.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 键盘容器
 * 
 */
public class Keyboard extends LinearLayout implements RefreshListener {

	/**
	 * Defaults only; in nine-grid mode initKeyboard replaces these with the colors of frames 1 and
	 * 0 unless a frame reports -1.
	 */
	private int wrongColor = Color.parseColor("#2890a2");
	private int normalColor = Color.parseColor("#47c9df");
	/**
	 * 键盘编辑数据类
	 */
	private LockPasswordStyle keyboardData;

	/**
	 * Posts the highlight and layout runnables so they run after the current layout or event pass.
	 */
	Handler handler;
	/**
	 * The previously pressed key, used by pressKey to find a key skipped over between two presses.
	 */
	KeyItem lastPressedKey;
	int pressCount;
	/**
	 * Ten spaces in button mode; onRefresh writes entry i into the part of key i.
	 */
	String[] hiddenTexts;
	boolean initialized;
	/**
	 * 按键事件监听
	 */
	SlideListener slideListener;
	/**
	 * One KeyItem per Key, in depth-first layout order; a key's list index is the digit added to
	 * pressedSequence and the index of its frame.
	 */
	List keys = new ArrayList();
	/**
	 * 按键颜色
	 */
	private int currentColor = normalColor;
	private Rect dirtyRect = new Rect();
	private boolean drawEnabled = true;
	DisplayMode displayMode = DisplayMode.Normal;
	/**
	 * 用户按键数据
	 */
	String pressedSequence = "";
	/**
	 * 连线画笔
	 */
	Paint linePaint;
	private Paint fillPaint;
	PointF startPoint;
	private int defaultTextColor = Color.parseColor("#88ffffff");
	private int textColor = defaultTextColor;
	/**
	 * Cached on first conversion and reused, so local coordinates follow the view's screen
	 * position at that moment.
	 */
	private int[] locationOnScreen;
	private boolean showNumbers = true;
	private Path path;
	private PointF endPoint;
	private List paths;
	private boolean touchEnabled = true;
	boolean locked = false;
	/**
	 * 是否是九宫格密码界面
	 */
	boolean nineGrid;

	/**
	 * 键盘构造函数
	 * 
	 * @param context
	 *            此键盘所在布局对应的上下文环境
	 * @param attrs
	 *            键盘外观信息
	 */
	public Keyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read before initKeyboard, because every setup branch depends on it.
		nineGrid = attrs.getAttributeBooleanValue(null, "ninegrid", false);
		initKeyboard();
	}

	private float toLocalX(float x) {
		if (locationOnScreen == null) {
			locationOnScreen = new int[2];
			getLocationOnScreen(locationOnScreen);
		}

		return x - locationOnScreen[0];
	}

	/**
	 * endPoint follows the finger so onDraw can stretch a line from the last key to it. Keys
	 * already highlighted are skipped, so sliding back over a key never records it twice. Touching
	 * the third key of keys appends "2".
	 */
	private void selectKeyAt(MotionEvent event) {
		float rawX = event.getRawX();
		float rawY = event.getRawY();
		endPoint.set(toLocalX(rawX), toLocalY(rawY));
		int i = 0;
		for (int n = keys.size(); i < n; i++) {
			KeyItem key = (KeyItem) keys.get(i);
			if (key.highlighted)
				continue;
			if (!key.bounds.contains(rawX, rawY))
				continue;
			pressKey(key);
			pressedSequence = pressedSequence + i;
			break;
		}
	}

	/**
	 * Recurses into nested groups so keys in row layouts are found, linking each Key back to this
	 * keyboard.
	 */
	private void collectKeys(ViewGroup parent) {
		int i = 0;
		for (int n = parent.getChildCount(); i < n; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof Key) {
				Key key = (Key) child;
				key.setKeyboard(this);
				keys.add(new KeyItem(this, key));
			} else if (child instanceof ViewGroup)
				collectKeys((ViewGroup) child);
		}
	}

	/**
	 * 按给定布局参数调整所有按键的大小和边距
	 */
	void setKeysLayoutParams(LinearLayout.LayoutParams params) {
		// Copies size and margins into each key's existing params rather than replacing them, so
		// other LinearLayout settings are kept.
		for (Iterator<KeyItem> it = keys.iterator(); it.hasNext();) {
			KeyItem item = it.next();
			View view = item.view;
			if (view instanceof Key) {
				Key key = (Key) view;
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
						.getLayoutParams();
				layoutParams.width = params.width;
				layoutParams.height = params.height;
				layoutParams.setMargins(params.leftMargin, params.topMargin,
						params.rightMargin, params.bottomMargin);
				view.setLayoutParams(layoutParams);
			}
		}
	}

	void pressKey(KeyItem k) {
		float px = toLocalX(k.bounds.centerX());
		float py = toLocalY(k.bounds.centerY());
		k.highlighted = true;
		Key key = (Key) k.view;

		// If an unselected key's center lies within a 5dp square around the midpoint of the last
		// and current keys, it is selected first. For example, when key 1 sits midway between keys
		// 0 and 2, a slide from 0 to 2 records "012", because selectKeyAt appends the current
		// index only after this returns.
		if (nineGrid) {
			if (lastPressedKey != null) {
				int kx = (int) lastPressedKey.bounds.centerX();
				int ky = (int) lastPressedKey.bounds.centerY();
				int px1 = (int) k.bounds.centerX();
				int py1 = (int) k.bounds.centerY();
				int x = (kx + px1) / 2;
				int y = (ky + py1) / 2;
				int size = ConvertUtils.dipToPx(getContext(), 5.0F);
				RectF middleArea = new RectF(x - size, y - size, x + size, y
						+ size);
				int i = 0;
				for (int n = keys.size(); i < n; i++) {
					KeyItem ki = (KeyItem) keys.get(i);
					if (ki.highlighted)
						continue;
					if (!middleArea.contains(ki.bounds.centerX(),
							ki.bounds.centerY()))
						continue;
					ki.highlighted = true;
					pressedSequence = pressedSequence + i;
					ki.position = pressedSequence.length();
					Key keyC = (Key) ki.view;
					keyC.setDisplayState(Key.KeyDisplayState.Press);
					break;
				}
			}
			lastPressedKey = k;
			// The current index is not yet appended, hence the +1: the first key pressed with an
			// empty sequence gets position 1.
			if (k.position == 0)
				k.position = (pressedSequence.length() + 1);
			key.setDisplayState(Key.KeyDisplayState.Press);
		}
		// The first press starts the path, and each later press extends it to the new key's
		// center.
		if (path == null) {
			path = new Path();
			path.moveTo(px, py);
		} else {
			path.lineTo(px, py);
			if (paths == null)
				paths = new ArrayList();
		}
		// Anchors the rubber-band line at the key just pressed.
		startPoint.set(px, py);
	}

	private float toLocalY(float y) {
		if (locationOnScreen == null) {
			locationOnScreen = new int[2];
			this.getLocationOnScreen(locationOnScreen);
		}

		return y - locationOnScreen[1];
	}

	/**
	 * Measured fresh on each touch down, since screen positions are only valid after layout.
	 */
	void updateKeyBounds(KeyItem k) {
		View view = k.view;

		view.setLongClickable(false);
		int[] stageCoordinates = new int[2];
		view.getLocationOnScreen(stageCoordinates);
		int lx = stageCoordinates[0];
		int ly = stageCoordinates[1];
		int w = view.getWidth();
		w = view.getWidth();
		int h = view.getHeight();

		k.bounds = new RectF(lx, ly, lx + w, ly + h);
	}

	/**
	 * 根据是否是九宫格初始化键盘
	 */
	private void initKeyboard() {

		this.handler = new Handler();
		// The style is loaded with 4 for button keyboards and 2 for nine-grid.
		int keyLength = 4;

		if (nineGrid) {
			keyLength = 2;
		}

		this.keyboardData = LockPasswordStyle.getInstance(getContext(),
				keyLength);
		if (nineGrid) {
			this.showNumbers = false;
			// Without this a LinearLayout skips onDraw, and the path would never show.
			this.setWillNotDraw(false);

			List frames = keyboardData.getDisplayFrames();
			for (int i = 0, n = frames.size(); i < n; i++) {
				PartFrame frame = (PartFrame) frames.get(i);
				int col = frame.getKind();
				if (i == 0) {
					if (col != -1) {
						normalColor = col;
						currentColor = normalColor;
					}
				} else if (i == 1) {
					if (col != -1) {
						wrongColor = col;
					}
				}
			}
			linePaint = new Paint();
			linePaint.setAntiAlias(true);
			linePaint.setDither(true);
			linePaint.setStyle(Paint.Style.STROKE);
			linePaint.setStrokeJoin(Paint.Join.ROUND);
			linePaint.setStrokeCap(Paint.Cap.ROUND);
			linePaint.setColor(currentColor);

			fillPaint = new Paint();
			fillPaint.setAntiAlias(true);
			fillPaint.setDither(true);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(currentColor);
		} else {
			String[] arrayOfString = new String[10];

			this.hiddenTexts = arrayOfString;
			Arrays.fill(this.hiddenTexts, " ");
		}

		// (-1, -1) marks "no line"; onDraw tests startPoint against it.
		this.endPoint = new PointF(-1, -1);
		this.startPoint = new PointF(-1, -1);
		ViewTreeObserver vto = this.getViewTreeObserver();
		// Lets the size listener react once the layout has real dimensions.
		vto.addOnGlobalLayoutListener(new KeyboardSizeListener(this));
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		keyboardData.releaseStyle();
		for (Iterator<KeyItem> it = keys.iterator(); it.hasNext();) {
			KeyItem ki = it.next();
			ki.view = null;
		}
		lastPressedKey = null;
	}

	public final void setNormalColor(int col) {
		// Replaces the top byte (alpha) with 88: 0xFF47C9DF becomes "ff47c9df", then "47c9df",
		// then #8847c9df.
		String colorHex = "88" + Integer.toHexString(col).substring(2);
		int color = Color.parseColor("#" + colorHex);
		this.currentColor = color;
		if (nineGrid) {
			this.linePaint.setColor(color);
		}
		this.invalidate();
	}

	/**
	 * 设置键盘模式 正常、错误、预览
	 */
	public final void setDisplayMode(DisplayMode m) {
		// Preview disables the keys at once; line recoloring and the highlight replay wait until
		// initialized is set.
		displayMode = m;

		if (m == DisplayMode.Preview) {
			disableKeys(false);
		}
		if (initialized) {
			if (nineGrid) {
				if (m == DisplayMode.Wrong) {
					linePaint.setColor(wrongColor);
					invalidate();
				} else if (m == DisplayMode.Preview) {
					handler.post(new KeyboardHighlightRunnable(Keyboard.this));
				}
			}
		}
	}

	/**
	 * 设置键盘按键监听
	 */
	public final void setSlideListener(SlideListener l) {
		slideListener = l;
	}

	/**
	 * 设置是否每个按键都点击事件
	 */
	public final void setKeyListener(KeyClickListener l) {
		// Gives each key its list index so the listener can tell keys apart.
		for (int i = 0, n = keys.size(); i < n; i++) {
			Key key = (Key) ((KeyItem) keys.get(i)).view;

			key.setKeyIndex(i);
			key.setKeyImages(l);
		}
	}

	/**
	 * 禁用触摸事件
	 */
	public final void disableTouch(boolean value) {
		this.touchEnabled = false;
	}

	/**
	 * 清除选择
	 */
	public final void clearSelection() {
		// Only nine-grid keys are un-highlighted and renumbered; the line color returns from the
		// wrong color to currentColor.
		Iterator<KeyItem> localIterator = keys.iterator();
		while (localIterator.hasNext()) {
			KeyItem key = (KeyItem) localIterator.next();

			if ((key.highlighted) && (nineGrid)) {
				Key view = (Key) key.view;
				view.setDisplayState(Key.KeyDisplayState.Nor);
				key.highlighted = false;
				key.position = 0;
			}
		}
		if (nineGrid) {
			linePaint.setColor(currentColor);
			this.lastPressedKey = null;
		}
		startPoint.set(-1, -1);
		endPoint.set(-1, -1);
		pressedSequence = "";
		path = null;
		paths = null;
		displayMode = DisplayMode.Normal;
		invalidate();
	}

	/**
	 * 设置键盘按键字体颜色
	 */
	public final void setTextColor2(int col) {
		// Same alpha replacement as setNormalColor, applied to every key's text.
		String colorHex = "88" + Integer.toHexString(col).substring(2);
		int color = Color.parseColor("#" + colorHex);
		textColor = color;

		for (int i = 0, n = this.keys.size(); i < n; i++) {
			KeyItem k = (KeyItem) this.keys.get(i);
			Key key = (Key) k.view;

			key.setTextColor(color);
		}
	}

	/**
	 * 设置是否绘制连线
	 */
	public final void setDrawEnabled(boolean value) {
		this.drawEnabled = value;
	}

	/**
	 * 取得键盘按键颜色
	 */
	public final int getNormalColor() {
		return currentColor;
	}

	public final void setDefaultLabels(boolean single) {
		if (!nineGrid) {
			// Ten placeholder characters, indexed by key position, so this expects at most ten
			// keys.
			String[] box = { "点", "击", "按", "钮", "编", "辑", "上", "面", "的", "字" };
			int i = 0;
			for (int n = keys.size(); i < n; i++) {
				KeyItem k = (KeyItem) keys.get(i);
				Key key = (Key) k.view;
				key.setEditable(true);
				key.setTextTrimmed(box[i]);
				// Each key gets its own ViewFactory holding its index, so edits can be matched to
				// that key.
				key.setStateListener(new ViewFactory(Keyboard.this, i));
				
			}
		}
	}

	/**
	 * 取得键盘按键字体颜色
	 */
	public final int getTextColor() {
		// Zero is treated as unset and falls back to the default text color.
		return textColor == 0 ? defaultTextColor : textColor;
	}

	public final void disableKeys(boolean value) {
		Iterator<KeyItem> localIterator = keys.iterator();
		while (localIterator.hasNext()) {
			KeyItem key = (KeyItem) localIterator.next();

			Key view = (Key) key.view;
			view.setEnabled(false);
		}
	}

	/** Same as {@link #onRefresh()}. */
	public final void save() {
		onRefresh();
	}

	/** Same as {@link #clearSelection()}. */
	public final void reset() {
		clearSelection();
	}

	@Override
	public final void onRefresh() {
		// Pushes each key's text and color into its editor part; colors are stored as the decimal
		// string of the int.
		int num = keys.size();

		AssemblyEditorManager.getInstance(getContext());
		for (int i = 0; i < num; i++) {
			KeyItem k = (KeyItem) keys.get(i);

			Key key = (Key) k.view;
			AssemblyPart part = key.getAssemblyPart();

			if (!nineGrid) {
				AssemblyEditorManager.setPartText(part, hiddenTexts[i]);
			} else {
				AssemblyEditorManager.setPartText(part, "");
			}
			if (textColor != 0) {
				AssemblyEditorManager.setPartColor(part, textColor + "");
			}
		}

		if (nineGrid) {
			// The nine-grid line part stores the normal and wrong colors, but only when its type
			// is connection_line.
			AssemblyPart part = keyboardData.getEditor().getNinePartLine();
			String color = currentColor + "";
			if (part.getPartType().equals("connection_line")) {
				((ConnectionLine) part).setLineNormalColor(color);
			}

			color = wrongColor + "";
			if (part.getPartType().equals("connection_line")) {
				((ConnectionLine) part).setLineWrongColor(color);
			}
		}
	}

	protected final void disableNumbering(boolean value) {
		this.showNumbers = false;
	}

	protected final void resetKeys() {
		for (Iterator<KeyItem> it = this.keys.iterator(); it.hasNext();) {
			KeyItem key = it.next();
			Key view = (Key) key.view;

			view.syncImages();
			view.updateBackground();
		}
	}

	/**
	 * 锁定键盘
	 */
	public final void lockKeyboard(boolean value) {
		this.locked = true;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Frames are matched to keys by index, so there must be at least as many frames as keys.
		List displayFrames = keyboardData.getFrames();

		for (int i = 0, num = keys.size(); i < num; i++) {
			KeyItem key = (KeyItem) keys.get(i);
			PartFrame frame = (PartFrame) displayFrames.get(i);
			Key view = (Key) key.view;

			view.setImageSet(keyboardData, frame);
			view.syncImages();
			if (nineGrid) {
				view.setDisplayState(Key.KeyDisplayState.Nor);
			} else {
				view.setDisplayState(Key.KeyDisplayState.Anim);
			}
			String label = frame.getLabel();
			if ((label == null) || ("".equals(label))) {
				if (showNumbers) {
					// With no label, keys are numbered (i+1)%10, so keys 0 to 9 read 1 to 9 then
					// 0.
					String text = (i + 1) % 10 + "";
					view.setTextTrimmed(text);
				}
			} else {
				view.setTextTrimmed(label);
			}
			view.setTextColor(frame.getKind());
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops the shared style instance so the next keyboard loads a fresh one.
		LockPasswordStyle.clearInstance();

		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path goes first, then the filled paths, then the line to the finger, and finally the
		// child keys on top.
		if (nineGrid && drawEnabled) {
			if (path != null) {
				canvas.drawPath(path, this.linePaint);
			}
			if (paths != null) {
				for (Iterator<Path> localIterator = paths.iterator(); localIterator
						.hasNext();) {
					Path p = (Path) localIterator.next();
					canvas.drawPath(p, fillPaint);
				}
			}
			if (!startPoint.equals(-1, -1)) {
				canvas.drawLine(startPoint.x, startPoint.y, this.endPoint.x,
						endPoint.y, linePaint);
			}
		}
		super.onDraw(canvas);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Only nested ViewGroup children are searched, since keys sit inside row layouts.
		for (int i = 0, n = getChildCount(); i < n; i++) {
			View view = getChildAt(i);
			if ((view instanceof ViewGroup))
				collectKeys((ViewGroup) view);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Stays true when touch is disabled, so the keyboard swallows events before its keys see
		// them.
		boolean intercepted = true;

		if (touchEnabled) {

			if ((nineGrid) && (displayMode != DisplayMode.Preview)) {
				int action = event.getActionMasked();
				// Action 0 is ACTION_DOWN: bounds are measured and any old selection is cleared
				// before the first key is picked.
				if (action == 0) {
					if (this.slideListener != null)
						this.slideListener.onSlideStart();
					for (Iterator<KeyItem> localIterator1 = this.keys
							.iterator(); localIterator1.hasNext();) {
						KeyItem key = (KeyItem) localIterator1.next();

						this.updateKeyBounds(key);
					}
					clearSelection();
					selectKeyAt(event);
					invalidate();
				} else if (action == 2) {
					selectKeyAt(event);
					dirtyRect.set((int) startPoint.x, (int) startPoint.y,
							(int) endPoint.x, (int) endPoint.y);
					this.invalidate();
				} else if (action == 1) {
					// Action 1 is ACTION_UP: hiding the line before reporting lets the listener
					// see a finished pattern.
					startPoint.set(-1, -1);
					invalidate();
					if (this.slideListener != null)
						this.slideListener.onSlideOver(pressedSequence, false);
				}
			}
			// Returning super's result keeps taps flowing to the keys while the slide is tracked
			// here.
			intercepted = super.onInterceptTouchEvent(event);
		}
		return intercepted;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Old path points are in outdated coordinates, so the path is dropped and layout is redone
		// after the resize.
		if (initialized) {
			this.path = null;
			handler.post(new KeyboardLayoutRunnable(this));
		}
	}

	/**
	 * Normal accepts input, Wrong recolors the nine-grid line, and Preview disables the keys and
	 * replays the highlight.
	 */
	public static enum DisplayMode {
		Normal, Wrong, Preview;

		private DisplayMode() {
		}
	}

}
