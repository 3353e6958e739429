/*
 * Handles the reward banner button: a reward type ending in "金币" opens the exchange tab host,
 * while "抽奖" opens the lottery screen once and switches the banner back to the account action. Any
 * other type does nothing.
 */
package com.fentalix.entrance.task.view;

import android.content.Intent;
import android.view.View;

import com.convert.activity.ConvertFragmentTabHost;
import com.convert.activity.NoRecordLotteryActivity;
import com.fentalix.controler.tools.datacollect.DataCollector;

final class RewardClickListener implements View.OnClickListener {
	private TaskActivity activity;

	RewardClickListener(TaskActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent;

		if (this.activity.rewardType.endsWith("金币")) {
			intent = new Intent(this.activity, ConvertFragmentTabHost.class);
			intent.putExtra("WHICHTAB", "金币兑换");
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			this.activity.startActivity(intent);
			DataCollector.getInstance(this.activity).record(this.activity.moduleName, "", "clickgold");
		} else if (this.activity.rewardType.equals("抽奖")) {
			this.activity.lotteryImage.setVisibility(View.GONE);
			// Resetting the type to "金币" means the next click takes the account branch.
			this.activity.rewardType = "金币";
			this.activity.actionText.setText("查看账户");
			intent = new Intent(this.activity, NoRecordLotteryActivity.class);
			this.activity.startActivity(intent);
			DataCollector.getInstance(this.activity).record(this.activity.moduleName, "", "clicklottery");
		}
	}
}
