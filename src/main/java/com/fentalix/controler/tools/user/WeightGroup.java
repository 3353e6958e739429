/*
 * Serializable named group with an integer weight, held in UserProfile's group list. Equality
 * compares only the group name, so two groups with the same name but different weights are equal.
 */
package com.fentalix.controler.tools.user;

import java.io.Serializable;

/**
 * User下的"组",带有权重.
 */
public final class WeightGroup implements Serializable {

	/**
	 * 属性分组名
	 */
	private String group;
	
	/**
	 * 权重
	 */
	private int weight;

	public WeightGroup() {
	}

	/**
	 * Every group built here starts with weight 1.
	 */
	public WeightGroup(String group, int group_propety) {
		this.group = group;
		weight = 1; // 权重
	}
	
	public final String getGroup() {
		return group;
	}
	
	/**
	 * 获取权重
	 */
	public final int getWeight() {
		return weight;
	}
	
	@Override
	public final boolean equals(Object object) {
		if ((object == null) || (!( object instanceof WeightGroup )))
			return false;
		if (this == object) {
			return true;
		} 
		else {
			WeightGroup group = (WeightGroup) object;
			return this.group.equals(group.group) ? true : false;
		}
	}
}
