/*
 * Builds one row per TaskInfo, choosing the row view class by task type and a display state from
 * the current hour and the previous task's completion. A new row view is created on every getView
 * call and convertView is unused, so each notifyDataSetChanged rebuilds the rows and their states.
 */
package com.fentalix.entrance.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.controler.tools.extend.SaveTime;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.entrance.task.view.DaTaskView;
import com.fentalix.entrance.task.view.DownTaskView;
import com.fentalix.entrance.task.view.RegisterTaskView;
import com.fentalix.entrance.task.view.ShareTaskView;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class TaskAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held as given, not copied, so it is the same list TaskActivity keeps in its tasks field.
	 */
	private List tasks;

	public TaskAdapter(Context context, List tasks) {
		this.tasks = tasks;
		this.context = context;
	}

	public final int getCount() {
		return this.tasks.size();
	}

	public final Object getItem(int position) {
		return this.tasks.get(position);
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TaskInfo task = (TaskInfo) this.tasks.get(position);
		// 0 = available, 1 = not started yet, 2 = ended, 3 = locked until the previous task is done
		int state;
		SaveTime st = SaveTime.getInstance(this.context);
		// The clock is read as a number in yyyyMMddHH form, so comparing it with the task's start
		// and end values orders by hour.
		long curTime = Long.parseLong(st.formatTime("yyyyMMddHH"));

		// The checks run in this order: ended wins over not started, and either wins over locked.
		if (task.getEndTime() < curTime) {
			state = 2;
		} else if (task.getStartTime() > curTime) {
			state = 1;
		} else if (position != 0 && ((TaskInfo) this.tasks.get(position - 1)).getCompleted().equals("false")) {
			state = 3;
		} else {
			state = 0;
		}

		View item = null;

		if (task.getTaskType().equals("down")) {
			item = (new DownTaskView(this.context, task, state)).getView();
		} else if (task.getTaskType().equals("register")) {
			item = (new RegisterTaskView(this.context, task, state)).getView();
		} else if (task.getTaskType().equals("share")) {
			item = (new ShareTaskView(this.context, task, state)).getView();
		} else if (task.getTaskType().equals("datask")) {
			item = (new DaTaskView(this.context, task, state)).getView();
		}

		TextView number = (TextView) item.findViewById(ResourceUtil.getId(this.context, "task_number_text"));
		// Rows are numbered from 1, so position 0 shows "1".
		number.setText(new StringBuilder(String.valueOf(position + 1)).toString());
		return item;
	}
}
