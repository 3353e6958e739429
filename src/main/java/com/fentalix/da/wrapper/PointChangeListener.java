/*
 * AdPlatform.setPoints calls this; DaEngine turns it into a broadcast.
 */
package com.fentalix.da.wrapper;

public interface PointChangeListener 
{
	/**
	 * 点数发生变动
	 */
	void onPointChanged();
}
