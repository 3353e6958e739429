/*
 * Delayed step that DaEngine.showWaitDialog posts after eight seconds. It checks whether both the
 * first platform's data and the switch data have been fetched. If so it runs tryShowTask again;
 * otherwise it grants the task outright. In both cases it then cancels the wait dialog.
 */
package com.fentalix.da.wrapper;

import android.app.Dialog;
import android.content.Context;

import com.convert.util.ConvertUtils;

final class TaskWaitRunnable implements Runnable {
	private final Context context;
	private DaEngine engine;
	private final FeatureItem task;
	private final FeatureGate callback;
	private final Dialog dialog;

	TaskWaitRunnable(DaEngine engine,Context context, FeatureItem task, FeatureGate callback,
			Dialog dialog) {
		this.engine = engine;
		this.context = context;
		this.task = task;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		// Any status other than HAVE_GOT counts as not ready, including GET_FAILED, so the user is
		// not kept waiting a second time.
		if (engine.getPlatform("FIRST_DA_TYPE").getGettingStatus() != GettingStatus.HAVE_GOT
				|| SwitchManager.getInstance(engine.context).getStatus() != GettingStatus.HAVE_GOT) {
			ConvertUtils.log(this,"point状态："	+ ((AdPlatform) engine.adPlatforms.get("FIRST_DA_TYPE")).getGettingStatus());
			ConvertUtils.log(this, "da开关数据状态："
					+ SwitchManager.getInstance(engine.context).getStatus());
			callback.markGranted(task);
		} else {
			engine.tryShowTask(context, task, callback);
		}
		try {
			dialog.cancel();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
