/*
 * Touch handler on the selection canvas that drives either a tool overlay or a drag of the
 * selected module. On down it hit-tests the tools first, against the module's centre and default
 * angle, and only then the padded rectangle. The tool or pressed state captured there decides how
 * move and up are handled. Moves are converted into parent coordinates and kept on screen unless
 * the selection is unconstrained. An up outside the rectangle deselects.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.view.MotionEvent;
import android.view.View;

import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;

import java.util.ArrayList;

final class ModuleTouchListener implements View.OnTouchListener {

	private float downX;
	private float downY;
	private ModuleToolController owner;
	private boolean pressed;
	private BaseToolOverlay hoveredTool;

	ModuleTouchListener(ModuleToolController owner) {
		this.owner = owner;
		pressed = false;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {

		// Nothing is selected, so the event is left unconsumed.
		if (owner.hitRect == null) {
			return false;
		}

		float rawX = event.getRawX();
		float rawY = event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			hoveredTool = null;

			// 首先在工具条上取第一个准备激活的工具
			if (owner.items.size() > 0)
				for (BaseToolOverlay tool : (ArrayList<BaseToolOverlay>) owner.items) {
					if (tool.hitTest(rawX, rawY, owner.module.getBounds().centerX(), owner.module.getBounds()
							.centerY(), owner.module.getDefaultAngle())) {
						// A tool hit returns before pressed is touched, so move and up check
						// hoveredTool first.
						hoveredTool = tool;
						hoveredTool.getAttribute().onDown((int) rawX, (int) rawY);
						return true;
					}
				}

			// 然后是模块本身
			if (owner.hitRect.contains(event.getRawX(), event.getRawY())) {
				pressed = true;
			} else {
				pressed = false;
			}

			downX = rawX;
			downY = rawY;

			if (pressed) {
				owner.originX = owner.module.getBounds().left;
				owner.originY = owner.module.getBounds().top;
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (hoveredTool != null) {
				hoveredTool.getAttribute().onMove((int) rawX, (int) rawY);
				break;
			}

			// 模块被拖动
			if (!pressed || !owner.movable) {
				break;
			}

			float deltaX = rawX - downX;
			float deltaY = rawY - downY;

			// Adding 0.5 before truncating rounds the drag distance: 12.6 becomes 13.
			int offsetX = (int) (deltaX + 0.5D);
			int offsetY = (int) (deltaY + 0.5D);

			int translationX = owner.parent.convertX(owner.originX + offsetX);
			int translationY = owner.parent.convertY(owner.originY + offsetY);
			// The move is applied only if the converted position is non-negative and the converted
			// size still fits within 480 by 800. A rejected move leaves the module in place.
			if ((owner.unconstrained)
					|| ((translationX >= 0)
							&& (translationY >= 0)
							&& (owner.parent.convertX((int) owner.module.getBounds().width()) + translationX <= 480)
							&& (owner.parent.convertY((int) owner.module.getBounds().height()) + translationY <= 800))) {

				owner.module.setX(translationX);
				owner.module.setY(translationY);
				// Bounds and hitRect follow the module, so later hit tests use the new position.
				owner.module.updateBounds(false);
				owner.updateHitRect();
				owner.canvas.invalidate();
			}

			break;

		case MotionEvent.ACTION_UP:
			if (hoveredTool != null) {
				hoveredTool.getAttribute().onUp((int) rawX, (int) rawY);
				return true;
			}

			// A press released inside is consumed; one dragged out returns false but keeps the
			// selection.
			if (pressed) {
				return owner.hitRect.contains(event.getRawX(), event.getRawY());
			}
			// Reached only when neither a tool nor the module was pressed.
			if (!owner.hitRect.contains(event.getRawX(), event.getRawY())) {
				owner.detachModule();
			}

		}
		
		return false;

	}
}
