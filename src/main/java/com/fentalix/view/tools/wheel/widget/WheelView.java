package com.fentalix.view.tools.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮: 上下拖动选择 min~max 之间的一个数, 选中项显示在中间.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	boolean scrollingPerformed;
	int scrollingOffset;
	WheelTouchController touchController;

	private int minValue;
	private int maxValue;
	private int currentItem;
	private String label = "";
	private Paint textPaint;
	private Paint linePaint;
	private int itemHeight;

	public WheelView(Context context) {
		super(context);
		touchController = new WheelTouchController(context, new WheelMotionHelper(this));
		float density = context.getResources().getDisplayMetrics().density;
		itemHeight = (int) (36 * density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(18 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint = new Paint();
		linePaint.setColor(Color.GRAY);
		linePaint.setStrokeWidth(density);
	}

	/**
	 * 设置可选的范围
	 */
	public final void setRange(int min, int max) {
		minValue = min;
		maxValue = max;
		currentItem = Math.max(0, Math.min(currentItem, max - min));
		invalidateWheel(true);
	}

	/**
	 * 设置数值后的单位, 如 "年"
	 */
	public final void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public final void setValue(int value) {
		currentItem = Math.max(0, Math.min(value - minValue, maxValue - minValue));
		invalidateWheel(true);
	}

	public final int getValue() {
		return minValue + currentItem;
	}

	final void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			scrollingOffset = 0;
		}
		invalidate();
	}

	final void notifyScrollingStarted() {
		invalidate();
	}

	final void notifyScrollingFinished() {
		invalidate();
	}

	// 由拖动/惯性滚动调用: 滚动delta像素
	static void access$2700(WheelView wheelView, int delta) {
		wheelView.doScroll(delta);
	}

	private void doScroll(int delta) {
		scrollingOffset += delta;
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemCount = maxValue - minValue + 1;
		int fixPos = scrollingOffset % itemHeight;
		if (Math.abs(fixPos) <= itemHeight / 2) {
			fixPos = 0;
		}
		if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		} else if (pos > 0 && fixPos > 0) {
			pos--;
			count++;
		} else if (pos < itemCount - 1 && fixPos < 0) {
			pos++;
			count--;
		}
		currentItem = pos;
		scrollingOffset = scrollingOffset - count * itemHeight;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getHeight() / 2;
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index > maxValue - minValue) {
				continue;
			}
			int y = center + i * itemHeight + scrollingOffset;
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText((minValue + index) + label, getWidth() / 2,
					y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
		}
		canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
		canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return touchController.onTouchEvent(event);
	}
}
