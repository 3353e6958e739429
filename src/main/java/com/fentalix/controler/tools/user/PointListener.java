package com.fentalix.controler.tools.user;

/**
 * 积分变更监听器
 */
public interface PointListener {
	
	/**
	 * 积分变更监听
	 */
	public void onChanged();
	
}
