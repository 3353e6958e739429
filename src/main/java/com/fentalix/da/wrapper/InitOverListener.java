package com.fentalix.da.wrapper;

/**
 * Called on the engine's handler thread. InitOverTask clears the listener after the call.
 */
public interface InitOverListener {
	
	/**
	 * 初始化第一家广告商数据结束
	 * @param type 广告商标识
	 */
	void onAdInitOver(String type);
}
