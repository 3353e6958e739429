/*
 * Screen that lists the tasks for the task_id extra and shows a reward banner. onCreate creates an
 * EntranceTaskManager with an ActivityTaskCallback, registers its own receiver for task_end and
 * point-plus broadcasts, then requests the tasks; results and errors come back through the
 * callback, and onDestroy unregisters both receivers. Several fields are package-private and
 * written by the callback, receiver and listener classes.
 */
package com.fentalix.entrance.task.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.lf.controler.tools.user.order.OrderManager;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.entrance.task.EntranceTaskManager;
import com.fentalix.entrance.task.TaskAdapter;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.ConnectErrView;

import java.util.List;

public class TaskActivity extends Activity {
	String taskId;
	EntranceTaskManager manager;
	/**
	 * Starts as "金币" and is switched by the receiver and RewardClickListener; it decides which
	 * branch the reward button takes.
	 */
	String rewardType;
	TextView rewardText;
	ImageView lotteryImage;
	TextView actionText;
	private View button;
	ConnectErrView errorView;
	ListView listView;
	TaskAdapter adapter;
	private BroadcastReceiver receiver;
	List tasks;
	String moduleName;

	public TaskActivity() {
		this.rewardType = "金币";
	}

	/**
	 * Hides the loading indicators and adds a new error view to the main layout; errorView is kept
	 * so ActivityTaskCallback can hide it after a later successful load.
	 */
	final void showError() {
		View progressBar = this.findViewById(ResourceUtil.getId(this, "task_progressbar"));
		progressBar.setVisibility(View.GONE);

		progressBar = this.findViewById(ResourceUtil.getId(this, "task_wait_text"));
		progressBar.setVisibility(View.GONE);

		RelativeLayout.LayoutParams errParams = new RelativeLayout.LayoutParams(-2, -2);
		RelativeLayout mainView = (RelativeLayout) this.findViewById(ResourceUtil.getId(this, "task_main_layout"));
		this.errorView = new TaskConnectErrView(this, this);
		mainView.addView(this.errorView);
	}

	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(ResourceUtil.getLayout(this, "mobi_h_task_activity"));
		// The manager registers its receiver in its constructor, before requestTasks below, so the
		// loaded broadcast has a listener.
		this.manager = new EntranceTaskManager(this, new ActivityTaskCallback(this));
		this.moduleName = this.getString(ResourceUtil.getString(this, "module_task"));

		// Without a network the error view is shown, but the request below is still made.
		if (!ConvertUtils.isNetworkAvailable(this)) {
			this.showError();
		}

		this.rewardText = (TextView) this.findViewById(ResourceUtil.getId(this, "task_item_reward_text"));
		this.lotteryImage = (ImageView) this.findViewById(ResourceUtil.getId(this, "task_image_lottery"));
		this.button = this.findViewById(ResourceUtil.getId(this, "task_item_down_button"));
		this.actionText = (TextView) this.findViewById(ResourceUtil.getId(this, "task_item_down_text"));
		this.button.setOnClickListener(new RewardClickListener(this));
		this.findViewById(ResourceUtil.getId(this, "task_close")).setOnClickListener(new CloseClickListener(this));
		IntentFilter receiverFilter = new IntentFilter("com.lf.entry.task_end");
		receiverFilter.addAction(OrderManager.POINT_PLUS_ACTION);
		this.receiver = new TaskActivity$4(this);
		this.registerReceiver(receiver, receiverFilter);

		this.taskId = this.getIntent().getStringExtra("task_id");
		this.manager.requestTasks(this, this.taskId);
		DataCollector.getInstance(this).record(this.moduleName, "", "requestdata");
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		if (this.receiver != null) {
			this.unregisterReceiver(this.receiver);
			this.receiver = null;
		}

		// The manager's receiver is separate from this activity's own, so both have to be
		// unregistered.
		this.manager.unregister(this);
		super.onDestroy();
	}
}
