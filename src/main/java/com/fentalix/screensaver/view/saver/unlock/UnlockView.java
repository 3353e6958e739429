package com.fentalix.screensaver.view.saver.unlock;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.saver.hitarea.UnlockListener;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

/**
 * 滑动解锁模块：按住图片向右拖动，松手时超过父布局一半宽度即解锁（通知宿主 UnlockListener），否则弹回
 */
public class UnlockView extends BaseModule2 {
	private ImageView handle;
	private float downX;

	public UnlockView(Context context) {
		super(context);
		setDataKey("unlock");
		handle = new ImageView(context);
		handle.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(handle, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	public final void cacheState() {
		super.cacheState();
		handle.setImageDrawable(loadDrawable(getDataKey(), getAppliedMode()));
	}

	@Override
	public final void applyAlpha() {
		super.applyAlpha();
		handle.setAlpha(getModuleAlpha());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_MOVE:
			setTranslationX(Math.max(0, event.getRawX() - downX));
			break;
		default:
			View parent = (View) getParent();
			if (getTranslationX() > parent.getWidth() / 2 && getContext() instanceof UnlockListener) {
				((UnlockListener) getContext()).onPostUnlock(null);
			} else {
				setTranslationX(0);
			}
			break;
		}
		return true;
	}

	@Override
	public final void clearContent() {
		handle.setImageDrawable(null);
	}
}
