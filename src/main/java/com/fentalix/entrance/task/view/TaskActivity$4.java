/*
 * Reacts to task completion and point broadcasts for TaskActivity. A task_end broadcast refreshes
 * the list and shows either a coin reward message or the lottery image with a matching action
 * text; a point-plus broadcast hides both and resets the banner to the account action.
 */
package com.fentalix.entrance.task.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.controler.tools.user.order.OrderManager;
import com.fentalix.controler.tools.datacollect.DataCollector;

class TaskActivity$4 extends BroadcastReceiver {
	private TaskActivity activity;
	
	TaskActivity$4(TaskActivity activity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.lf.entry.task_end")) {
			// Refreshing rebuilds every row, so the task after the one just awarded reads its
			// predecessor's cached completed flag, now "true", and unlocks.
			this.activity.adapter.notifyDataSetChanged();
			String reward = intent.getStringExtra("reward");
			String rewardType = intent.getStringExtra("reward_type");
			this.activity.rewardType = rewardType;
			if (this.activity.rewardType.endsWith("金币")) {
				// 8 and 0 are View.GONE and View.VISIBLE.
				this.activity.lotteryImage.setVisibility(8);
				this.activity.rewardText.setVisibility(0);
				this.activity.rewardText.setText("恭喜您，任务完成并获得" + reward + "个" + rewardType + " ！");
				this.activity.actionText.setText("查看账户");
				DataCollector.getInstance(this.activity).record(this.activity.moduleName, "", "showgold");
			} else if (rewardType.equals("抽奖")) {
				this.activity.rewardText.setVisibility(8);
				this.activity.lotteryImage.setVisibility(0);
				this.activity.actionText.setText("马上抽奖");
				DataCollector.getInstance(this.activity).record(this.activity.moduleName, "", "showlottery");
			}
		} else if (action.equals(OrderManager.POINT_PLUS_ACTION)) {
			this.activity.rewardText.setVisibility(8);
			this.activity.lotteryImage.setVisibility(8);
			this.activity.rewardType = "金币";
			this.activity.actionText.setText("查看账户");
			DataCollector.getInstance(this.activity).record(this.activity.moduleName, "", "showgold");
		}
	}
}
