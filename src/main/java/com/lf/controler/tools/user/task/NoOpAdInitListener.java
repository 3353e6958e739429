/*
 * Ad init callback that does nothing, for when checkPoints only needs init started.
 */
package com.lf.controler.tools.user.task;

import com.fentalix.da.wrapper.InitOverListener;

final class NoOpAdInitListener implements InitOverListener {

	NoOpAdInitListener(TaskHandle handle) {
	}

	@Override
	public final void onAdInitOver(String msg) {

	}
}
