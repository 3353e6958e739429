/*
 * Moves and pinch-scales the screenshot ImageView by editing matrices and gesture fields stored on
 * ScreenshotActivity. One finger down starts dragging from startPoint; a second finger switches to
 * zooming and records the finger distance in scale and their midpoint. Each move either translates
 * imageMatrix or rescales it around midPoint. Every event ends by applying imageMatrix to the view
 * and returning true, so the view keeps receiving the gesture.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Reads and writes ScreenshotActivity's fields directly, so gesture state lives in the activity,
 * not in this listener.
 */
final class ScreenshotTouchListener implements View.OnTouchListener {
	/**
	 * dragMode取值
	 * 0-尚未发生缩放或旋转
	 * SCALE-缩放屏幕
	 * ROTATE-旋转屏幕
	 * */
	private static final int SCALE = 2, ROTATE = 3;
	
	private ScreenshotActivity activity;

	ScreenshotTouchListener(ScreenshotActivity activity) {
		this.activity = activity;
	}

	/**多点触摸*/
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ImageView imgView = (ImageView) v;
		
		// ACTION_MASK removes the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) { // 主点按下
		case MotionEvent.ACTION_DOWN:
			this.activity.isDragging = true;
			this.activity.isZooming = false;
			
			// Both matrices restart from what the view currently shows, so a new gesture continues
			// from the displayed image.
			this.activity.imageMatrix.set(imgView.getImageMatrix());
			this.activity.savedMatrix.set(this.activity.imageMatrix);
			this.activity.startPoint.set(event.getX(), event.getY());
			break;

		case MotionEvent.ACTION_UP:
			this.activity.isDragging = false;
			this.activity.isZooming = false;
			break;

		case MotionEvent.ACTION_POINTER_DOWN: // 副点按下
			this.activity.isDragging = false;
			this.activity.isZooming = true;
			// Finger distance, for example fingers at (0,0) and (30,40) give 50.
			this.activity.scale = (float) Math.sqrt((event.getX(0) - event.getX(1))
					* (event.getX(0) - event.getX(1)) + (event.getY(0) - event
					.getY(1)) * (event.getY(0) - event.getY(1)));
			// Midpoint and saved matrix are refreshed only when the fingers are more than 10
			// pixels apart; closer fingers keep the previous midpoint.
			if (this.activity.scale > 10) {
				this.activity.savedMatrix.set(this.activity.imageMatrix);
				this.activity.midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
			}
			
			this.activity.x1 = event.getX(0);
			this.activity.x2 = event.getX(1);
			this.activity.y1 = event.getY(0);
			this.activity.y2 = event.getY(1);
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// Resetting dragMode makes the next pinch start again in SCALE mode, and clearing
			// isDragging stops the remaining finger from panning until a new ACTION_DOWN.
			this.activity.dragMode = 0;
			this.activity.isDragging = false;
			this.activity.isZooming = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (this.activity.isDragging) {
				// Because startPoint is reset on every move, this adds only the step since the
				// last event; x from 100 to 112 pans 12 pixels.
				this.activity.imageMatrix.postTranslate((event.getX() - this.activity.startPoint.x),
						(event.getY() - this.activity.startPoint.y)); // 平移
			} else if (this.activity.isZooming) {
				if (this.activity.dragMode == 0) {
					this.activity.dragMode = SCALE;
				}
				if (this.activity.dragMode == SCALE) { // 缩放
					float distance = (float) Math.sqrt((event.getX(0) - event
							.getX(1))
							* (event.getX(0) - event.getX(1))
							+ (event.getY(0) - event.getY(1))
							* (event.getY(0) - event.getY(1)));
					this.activity.imageMatrix.set(this.activity.savedMatrix);
					// The factor is new distance over previous distance, and scale then takes the
					// new distance, so steps multiply: 50 to 60 gives 1.2, then 60 to 66 gives
					// 1.1, for 1.32 in total.
					this.activity.imageMatrix.postScale((distance / this.activity.scale), (distance / this.activity.scale),
							this.activity.midPoint.x, this.activity.midPoint.y);
					this.activity.scale = distance;
					this.activity.savedMatrix.set(this.activity.imageMatrix);
				}
				if (this.activity.dragMode == ROTATE) { // 旋转
					// atan yields angles between -90 and 90 degrees for the start vector, midpoint
					// minus startPoint, and the end vector, touch minus midpoint.
					double tan = Math.atan((this.activity.midPoint.y - this.activity.startPoint.y)
							/ (this.activity.midPoint.x - this.activity.startPoint.x));
					float start_degree = (float) (tan / Math.PI * 180);
					tan = Math.atan((event.getY() - this.activity.midPoint.y)
							/ (event.getX() - this.activity.midPoint.x));
					float end_degree = (float) (tan / Math.PI * 180);
					// When the two angles have opposite signs, both become absolute values; start
					// -30 and end 20 become 30 and 20, rotating by -10 degrees.
					if (Math.abs(start_degree) + Math.abs(end_degree) > Math
							.abs(start_degree + end_degree)) {
						start_degree = Math.abs(start_degree);
						end_degree = Math.abs(end_degree);
					}
					this.activity.imageMatrix.postRotate((end_degree - start_degree), this.activity.midPoint.x, this.activity.midPoint.y);
				}
			}
			// Only the first pointer is refreshed on moves; x2 and y2 change only on POINTER_DOWN.
			this.activity.x1 = event.getX(0);
			this.activity.y1 = event.getY(0);
			this.activity.startPoint.set(event.getX(), event.getY());
			break;

		}
		imgView.setImageMatrix(this.activity.imageMatrix);
		return true;

	}

}
