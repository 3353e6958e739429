/*
 * Base for task row views that builds the row in its constructor: it inflates the subclass layout,
 * fills the title and reward, lets the subclass bind views, then applies the state from
 * TaskAdapter. Only an available task not yet completed gets bindAction; states 1, 2 and 3 show
 * the lock image with a status label. Subclass hooks run before subclass constructors assign their
 * own fields.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

public abstract class TaskItemView {
	private Context context;
	private View view;
	private TaskInfo task;
	private int state;
	private String moduleName;

	public TaskItemView(Context context, TaskInfo task, int state) {
		this.context = context;
		this.task = task;
		moduleName = this.context.getString(ResourceUtil.getString(this.context, "module_task"));
		this.state = state;
		view = createView(this.context);
		TextView title = (TextView) view.findViewById(ResourceUtil.getId(context, "task_text_main"));
		title.setText(this.task.getText());
		TextView reward = (TextView) view.findViewById(ResourceUtil.getId(context, "task_text_money"));

		// Lottery rewards show only the name, as "(+抽奖)"; others show amount and name, so reward
		// "50" of type gold gives "(+50金币)".
		if (this.task.getRewardName().equals("抽奖")) {
			reward.setText("(+" + this.task.getRewardName() + ")");
		} else {
			reward.setText("(+" + this.task.getReward() + this.task.getRewardName() + ")");
		}

		bindView(this.context, view, this.task);

		if (this.state == 0) {
			// Completion is asked of TaskManager here, not the cached flag, so a task finished
			// elsewhere gets no click actions.
			if (!this.task.checkCompleted()) {
				bindAction(this.context, view, this.task);
			}
		} else if (this.state == 3) {
			view.findViewById(ResourceUtil.getId(context, "task_image_lock")).setVisibility(0);
			TextView lockText = (TextView) view.findViewById(ResourceUtil.getId(context, "task_text_lock"));
			lockText.setText("锁定中");
		} else if (this.state == 2) {
			view.findViewById(ResourceUtil.getId(context, "task_image_lock")).setVisibility(0);
			TextView lockText = (TextView) view.findViewById(ResourceUtil.getId(context, "task_text_lock"));
			lockText.setText("已结束");
		} else if (this.state == 1) {
			view.findViewById(ResourceUtil.getId(context, "task_image_lock")).setVisibility(0);
			TextView lockText = (TextView) view.findViewById(ResourceUtil.getId(context, "task_text_lock"));
			lockText.setText("未开始");
		}
	}

	protected abstract View createView(Context context);

	public final void showComplete() {
		view.findViewById(ResourceUtil.getId(this.context, "task_item_down_button"))
				.setBackgroundResource(ResourceUtil.getDrawable(this.context, "image_task_vertical_line"));
		TextView actionText = (TextView) view.findViewById(ResourceUtil.getId(this.context, "task_item_down_text"));
		actionText.setText("已完成");
		// The event name appends the task id, so id "7" records "complete7"; since bindView calls
		// this for completed tasks, it is recorded each time such a row is built.
		DataCollector.getInstance(this.context).record(moduleName, "", "complete" + task.getId());
	}

	protected abstract void bindView(Context context, View view, TaskInfo task);

	public final void logClick() {
		DataCollector.getInstance(this.context).record(moduleName, "", "clicktask" + task.getId());
	}

	protected abstract void bindAction(Context context, View view, TaskInfo task);

	public final View getView() {
		return this.view;
	}
}
