package com.lf.remind.message;

/**
 * 按提醒条数分派的回调（{@link RemindToolView#dispatchByCount}）。
 */
public interface CountCallback {
	/** 没有提醒 */
	void onNoItems();

	/** 一条提醒 */
	void onOneItem();

	/** 两条提醒 */
	void onTwoItems();

	/** 三条及以上 */
	void onManyItems();
}
