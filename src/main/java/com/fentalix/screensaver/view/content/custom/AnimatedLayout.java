/*
 * Hosts an AnimationController on a screensaver layout. Binding registers this view as the
 * controller's module and animation listener, starts the controller and, once bound and enabled,
 * passes touches to it, while module start events go to optional EditorCallbacks.
 */
package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.view.MotionEvent;

import com.fentalix.screensaver.view.content.custom.diy.EditorCallbacks;
import com.fentalix.screensaver.view.saver.SSLayout;
import com.fentalix.view.tools.anim.AnimationController;
import com.fentalix.view.tools.anim.AnimationListener;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.ModuleListener;

public final class AnimatedLayout extends SSLayout {

	private AnimationController animator;
	private EditorCallbacks listener;

	public AnimatedLayout(final Context p_context) {
		super(p_context);
	}

	/**
	 * Does the same setup as bindAnimator and also stores the callbacks that onStart reports to;
	 * bindAnimator leaves a listener stored here in place.
	 */
	public final void bindAnimatorWithListener(
			final AnimationController dispatcher, final EditorCallbacks listener) {
		this.listener = listener;
		this.animator = dispatcher;
		// The casts route the controller's module and animation events to this layout's overrides.
		animator.setModuleListener((ModuleListener) this);
		animator.setRunMode("always_run");
		animator.loadContent("", 0, 0);
		animator.setAnimationListener((AnimationListener) this);
		animator.start();
		setAnimController(animator);
		setBackgroundColor(16777215);
	}

	public final void bindAnimator(final AnimationController dispatcher) {
		animator = dispatcher;
		animator.setModuleListener((ModuleListener) this);
		animator.setRunMode("always_run");
		animator.loadContent("", 0, 0);
		animator.setAnimationListener((AnimationListener) this);
		animator.start();
		setAnimController(animator);
		setBackgroundColor(16777215);
	}

	@Override
	public final void onTouchDown(final AnimModule target, final int x,
			final int y) {

	}

	@Override
	public final void onTouchUp(final AnimModule target, final int x, final int y) {

	}

	@Override
	public final void onStart(final AnimModule target) {
		// With no listener stored, as after bindAnimator alone, module start events are dropped.
		if (listener != null)
			listener.onModuleEdit(target);
	}

	@Override
	public final void onEnd(final AnimModule target) {

	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// Before binding, or while disabled, the event is not consumed; otherwise every action
		// goes to the controller and is consumed.
		if (animator == null || !isEnabled())
			return false;
		switch (event.getAction()) {
		case 0:
			break;
		default:
			break;
		}
		animator.handleTouch(event);
		return true;
	}

	@Override
	public final void release() {

	}
}
