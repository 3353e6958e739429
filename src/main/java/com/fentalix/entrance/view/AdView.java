/*
 * Abstract ad presentation exposing its root view and a release hook.
 */
package com.fentalix.entrance.view;

import android.view.View;

public abstract class AdView {

	public abstract View getView();

	public abstract void release();
	
}
