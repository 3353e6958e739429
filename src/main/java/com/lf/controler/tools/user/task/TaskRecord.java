/*
 * Per-task record of id, finish time, finished flag and point baseline target. TaskStore stores it
 * as JSON under the keys id, finishTime, isFinish and target.
 */
package com.lf.controler.tools.user.task;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRecord {
	private String taskId;
	private long finishTime;
	private boolean finished;
	private int target;

	public TaskRecord() {
	}

	/**
	 * Bad JSON or a missing key is only logged. Fields read before the failure keep their values
	 * and the rest stay at defaults, such as a null id and a zero target.
	 */
	public TaskRecord(String taskJson) {
		try {
			JSONObject object = new JSONObject(taskJson);
			taskId = object.getString("id");
			finishTime = object.getLong("finishTime");
			finished = object.getBoolean("isFinish");
			target = object.getInt("target");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected String getTaskId() {
		return taskId;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	protected void setFinishTime(long finishTime) {
		this.finishTime = finishTime;
	}

	protected void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	protected void setFinished(boolean finished) {
		this.finished = finished;
	}

	protected boolean isFinished() {
		return finished;
	}

	public int getTarget() {
		return target;
	}

	/**
	 * Put errors are logged and the partial object is still returned.
	 */
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("id", taskId);
			object.put("finishTime", finishTime);
			object.put("isFinish", finished);
			object.put("target", target);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
