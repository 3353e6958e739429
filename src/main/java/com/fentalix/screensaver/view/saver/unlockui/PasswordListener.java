/*
 * Callbacks for the popup's save and reset texts, fired by PasswordClickListener.
 */
package com.fentalix.screensaver.view.saver.unlockui;

public interface PasswordListener {
	/**
	* 描述：回调，开始保存密码
	*/
	public void onSave();
	/**
	* 描述：回调，重置密码
	*/
	public void onReset();
}
