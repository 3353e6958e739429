package com.fentalix.controler.tools.spread.view;

/**
 * {@link ShareView} 的分享过程回调。各实现只关心其中几个，其余保持空。
 */
public interface ShareListener {
	/** 用户点了一个分享平台 */
	default void onShareOpen() {
	}

	/** 分享完成 */
	default void onShareComplete() {
	}

	/** 分享成功（与 {@link #onShareComplete()} 是同一件事） */
	default void onShareSuccess() {
		onShareComplete();
	}

	/** 分享失败 */
	default void onShareFail() {
	}
}
