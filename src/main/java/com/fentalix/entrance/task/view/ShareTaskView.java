/*
 * Builds the task list row for a share task. bindView marks a completed task with the lock image
 * and the completed label, and finds the embedded ShareView. bindAction then configures that
 * ShareView and attaches a ShareCallback, which awards the task when sharing finishes.
 */
package com.fentalix.entrance.task.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.view.ShareView;
import com.fentalix.entrance.task.model.TaskInfo;
import com.fentalix.tool.ResourceUtil;

public final class ShareTaskView extends TaskItemView {
	/**
	 * Read by ShareCallback to build its completion event label.
	 */
	TaskInfo task3;
	private ShareView shareView;

	public ShareTaskView(Context context, TaskInfo task, int n) {
		super(context, task, n);
	}

	@Override
	protected final View createView(Context c) {
		return View.inflate(c, ResourceUtil.getLayoutId(c, "mobi_h_task_view_item_share"), null);
	}

	@Override
	protected final void bindView(Context context, View view, TaskInfo task) {
		this.task3 = task;
		if (task.checkCompleted()) {
			view.findViewById(ResourceUtil.getId(context, "task_image_lock")).setVisibility(View.VISIBLE);
			((TextView) view.findViewById(ResourceUtil.getId(context, "task_text_lock"))).setText("已完成");
		}
		this.shareView = (ShareView) view.findViewById(ResourceUtil.getId(context, "task_toolview_shareview"));
	}

	@Override
	protected final void bindAction(final Context context, final View view, final TaskInfo task) {
		// Uses the shareView found in bindView, so bindView must have run before this.
		this.shareView.setContent("share_weixin", 9);
		this.shareView.bindContext(context);
		this.shareView.setListener(new ShareCallback(this, task, context));
	}
}
