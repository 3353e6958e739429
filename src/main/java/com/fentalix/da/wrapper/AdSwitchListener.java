/*
 * DaEngine implements this and registers itself with SwitchManager through it.
 */
package com.fentalix.da.wrapper;

public interface AdSwitchListener 
{
	/**
	 * 有广告商切换
	 */
	void onSwitched();
}
