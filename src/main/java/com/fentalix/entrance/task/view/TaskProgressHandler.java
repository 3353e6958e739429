/*
 * Applies download-task state to a DownTaskView on the handler's thread, keyed by arg1. Code 1
 * swaps the start button for the progress layout at zero, and 2 shows arg2 as a percentage. Code 3
 * restores the button as finished, awards the task and broadcasts the reward. Code 4 shows a
 * network-failure toast and restores the button, and 5 only restores the button.
 */
package com.fentalix.entrance.task.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fentalix.tool.ResourceUtil;

final class TaskProgressHandler extends Handler {
	private DownTaskView owner;

	TaskProgressHandler(DownTaskView owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			this.owner.button.setVisibility(View.GONE);
			this.owner.layout.setVisibility(View.VISIBLE);
			this.owner.progressBar.setProgress(0);
		} else if (msg.arg1 == 2) {
			// arg2 is the raw progress from TaskProgressListener, so 42 shows 42% and sets the bar
			// to 42.
			this.owner.progressText.setText(new StringBuilder(String.valueOf(msg.arg2)).append("%").toString());
			this.owner.progressBar.setProgress(msg.arg2);
		} else if (msg.arg1 == 3) {
			this.owner.button.setVisibility(View.VISIBLE);
			this.owner.layout.setVisibility(View.GONE);
			this.owner.button.setBackgroundResource(ResourceUtil.getDrawableId(this.owner.viewContext, "image_task_vertical_line"));
			this.owner.titleText.setText("已完成");
			// The award and the task-end broadcast happen only for code 3.
			this.owner.taskInfo.award(true);
			Intent intent = new Intent();
			intent.setAction("com.lf.entry.task_end");
			intent.putExtra("reward", this.owner.taskInfo.getReward());
			intent.putExtra("reward_type", this.owner.taskInfo.getRewardName());
			this.owner.viewContext.sendBroadcast(intent);
		} else if (msg.arg1 == 4) {
			Toast.makeText(this.owner.viewContext, "下载失败，请检查网络", Toast.LENGTH_LONG).show();
			this.owner.button.setVisibility(View.VISIBLE);
			this.owner.layout.setVisibility(View.GONE);
		} else if (msg.arg1 == 5) {
			this.owner.button.setVisibility(View.VISIBLE);
			this.owner.layout.setVisibility(View.GONE);
		}
		super.handleMessage(msg);
	}
}
