/*
 * Turns a drag on a module's transform handle into either a rotation or a proportional resize. A
 * press records the start point and the module's size, angle and diagonal. The first move beyond
 * 15 px picks the mode from its direction, and later moves rewrite the angle or size from those
 * start values, then redraw the canvas. The release is passed on to the gesture tool.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.custom.toolview.FlipTool;

final class TransformGestureHandler
	implements TouchCallback
{
	/**
	 * -1 while undecided, 0 for rotate, 1 for resize.
	 */
	private int dragMode;
	private final FlipTool gestureTool;
	private ModuleToolController host;
	
	/**
	 * Set on the first press only, with -1 meaning unset, so every later resize keeps that first
	 * width-to-height ratio.
	 */
	private double aspectRatio;
	private int width;
	private int height;
	private int skewAngle;
	private int startX;
	private int startY;
	private int startAngle;
	private int rotation;
	private int deltaAngle;
	
	
	TransformGestureHandler(ModuleToolController host, FlipTool gestureTool) {
		this.host = host;
		this.gestureTool = gestureTool;
		aspectRatio = -1.0D;
	}
	
	@Override
	public final void onDown(int x, int y) {
		this.startX = x;
		this.startY = y;
		this.startAngle = ConvertUtils.angleBetween((int)host.module.getBounds().centerX(), (int)host.module.getBounds().centerY(), this.startX, this.startY);
		dragMode = -1;
		
		this.width = (int)host.module.getBounds().width();
		this.height = (int)host.module.getBounds().height();
		this.rotation = host.module.getDefaultAngle();
		// Angle of the box diagonal in degrees, truncated: 200 by 100 gives atan(0.5) ≈ 26.57, so
		// 26.
		this.skewAngle = (int)(Math.atan((double)this.height / this.width) / 3.141592653589793D * 180.0D);
		if (aspectRatio == -1.0D)
			aspectRatio = ((double)this.width / this.height);
	}

	@Override
	public final void onMove(int x, int y) {
		if (this.dragMode == -1) {
			// ignore tiny movements until the gesture direction is clear
			if ((float)Math.sqrt((x - this.startX) * (x - this.startX) + (y - this.startY) * (y - this.startY)) < 15.0F) {
				return;
			}
			int angle = ConvertUtils.angleBetween(this.startX, this.startY, x, y);

			// A direction within 45 degrees of the module angle plus 45 or plus 225 means resize,
			// anything else means rotate. At angle 0, a move toward 60 degrees gives 15 < 45 and
			// resizes, while one toward 150 gives 105 and 75 and rotates.
			if ((Math.abs((angle - (host.module.getDefaultAngle() + 45)) % 360) < 45) || (Math.abs((angle - (host.module.getDefaultAngle() + 225)) % 360) < 45)) {
				this.dragMode = 1;
			} else {
				this.dragMode = 0;
			}
		} else if ((this.dragMode == 0) && (host.rotatable)) {
			int movedAngle = ConvertUtils.angleBetween((int)host.module.getBounds().centerX(), (int)host.module.getBounds().centerY(), (int)x, (int)y);

			// The new angle is the press-time rotation plus how far the pointer has turned around
			// the center since the press.
			this.deltaAngle = (movedAngle - this.startAngle);
			int endAngle = (this.rotation + this.deltaAngle) % 360;

			// Snaps to 0 within 5 degrees: rotation 10 with a turn of -7 gives 3, which becomes 0.
			if (Math.abs(endAngle) < 5) {
				endAngle = 0;
			}
			host.module.setAngle(endAngle);
			host.module.updateBounds(false);
		} else if ((this.dragMode == 1) && (host.resizable)) {
			int moveLength = (int)Math.sqrt((x - this.startX) * (x - this.startX) + (y - this.startY) * (y - this.startY));

			int centerX = (int)host.module.getBounds().centerX();
			int centerY = (int)host.module.getBounds().centerY();
			double lastLength = Math.sqrt((this.startX - centerX) * (this.startX - centerX) + (this.startY - centerY) * (this.startY - centerY));

			double currentLength = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
			int widthChange = 0;
			int heightChange = 0;

			// The box grows when the pointer is farther from the center than where it started, and
			// shrinks otherwise.
			if (currentLength > lastLength) {
				// Distance from the press point times the cosine of the diagonal angle, with
				// height following the ratio: 50 px at 26 degrees gives 44 wide and, at ratio 2,
				// 22 high, so 200 by 100 becomes 244 by 122.
				widthChange = (int)(Math.cos(this.skewAngle / 180.0D * 3.141592653589793D) * moveLength);
				heightChange = (int)(widthChange / this.aspectRatio);
				
			} else {
				widthChange = -(int)(Math.cos(this.skewAngle / 180.0D * 3.141592653589793D) * moveLength);
				heightChange = (int)(widthChange / this.aspectRatio);
				// A shrink that would leave the width or height under 10 is ignored.
				if((this.width + widthChange < 10) || (this.height + heightChange < 10)){
					return;
				}
				
			}

			// Sizes build on the press-time values, so they don't accumulate across moves; the
			// parent converts them before they are set.
			host.module.setWidth(host.parent.convertX(this.width + widthChange));
			host.module.setHeight(host.parent.convertY(this.height + heightChange));
			host.module.updateBounds(false);
			host.updateHitRect();
			
		}
		host.canvas.invalidate();
	}

	@Override
	public final void onUp(int x, int y){		

		this.gestureTool.onGestureUp(x, y, host.module.getBounds().centerX(), host.module.getBounds().centerY(), host.module.getDefaultAngle());	
	}
}
