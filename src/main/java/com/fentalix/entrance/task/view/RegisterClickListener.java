/*
 * Handles the register task's button: each click first records the click and then starts the task
 * through the view's task handle.
 */
package com.fentalix.entrance.task.view;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	private RegisterTaskView owner;

	RegisterClickListener(RegisterTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		this.owner.logClick();
		this.owner.taskHandle.start();
	}
}
