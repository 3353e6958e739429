/*
 * Serializable profile holding the weighted group list and an EncryptedText that IntegralManager
 * reads and writes as the point balance through getDeviceId and addGroup(String). The earning and
 * cost record lists are transient, so they are not saved and come back null after loading. They
 * are recreated empty on first access, and UserRecordDal then refills them from the databases.
 */
package com.fentalix.controler.tools.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class UserProfile implements Serializable {

	//不持久化
	private transient List records;
	
	private transient List costRecords;
	
	/**
	 * 分组记录
	 */
	private List groups;

	private EncryptedText deviceInfo;

	/**
	 * 获取按权重降序排序后的前5个分组
	 */
	public final List getTopGroups() {
		// Sorts a copy, so the stored list keeps its order; with more than five groups a view of
		// the first five is returned. setGroups must have been called, since addAll of null
		// throws.
		List groups = new LinkedList();
		groups.addAll(this.groups);
		Collections.sort(groups, new WeightGroupComparator(this));
		return groups.size() > 5 ? groups.subList(0, 5) : groups;
	}

	/**
	 * Needs deviceInfo to be non-null; getDeviceId creates it, and applyPoints calls getDeviceId
	 * before any write.
	 */
	protected final void addGroup(String deviceId) {
		this.deviceInfo.setText(deviceId);
	}

	/** 全部分组(可修改, 保存时写出) */
	final List getGroups() {
		return groups;
	}

	public final void setGroups(List groups) {
		this.groups = groups;
	}

	public final String getDeviceId() {
		if (null == deviceInfo)
			deviceInfo = new EncryptedText();
		return deviceInfo.getText();
	}

	protected final void setDeviceId(String deviceId) {
	}

	public UserProfile() {
	}

	public final List getRecords() {
		if(null == records)
			records = new ArrayList();
		return records;
	}

	public final List getCostRecords() {
		if(null == costRecords)
			costRecords = new ArrayList();
		return costRecords;
	}
}
