/*
 * One feedback option: a title, an event id that serves as both analytics event and preference
 * key, a value sent with the event, a checked flag and a list of extra info strings.
 */
package com.fentalix.controler.tools.feedback;

import java.util.ArrayList;

/** 
 * 代表每个评价的项. 
 */
public final class ResourceItem {

	private String title;
	private String eventId;
	/**
	 * -1 means no value was set; FeedbackManager.reportClick refuses such items.
	 */
	private int value = -1;
	private boolean checked;
	private ArrayList infos = new ArrayList();

	public ArrayList getInfos() {
		return infos;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void addInfo(String info) {
		this.infos.add(info);
	}

	public void setChecked(boolean mChecked) {
		this.checked = mChecked;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public int getValue() {
		return value;
	}

	public boolean isChecked() {
		return checked;
	}

}
