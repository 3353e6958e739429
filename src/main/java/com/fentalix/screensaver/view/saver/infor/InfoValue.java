/*
 * Base holder that pairs an int status code with an untyped value object. Setting either one
 * notifies nobody, so writers call notifyListeners themselves.
 */
package com.fentalix.screensaver.view.saver.infor;

public abstract class InfoValue
{
	private int status;
	
	private Object value;
	
	
	public final int getState()
	{
		return this.status;
	}
	
	
	/** 同 getState */
	public final int getStatus()
	{
		return getState();
	}
	
	
	/** 同 getValue（电量等数值） */
	public final Object getLevel()
	{
		return getValue();
	}
	
	
	public final void setValue(Object value)
	{
		this.value = value;
	}

	
	public final Object getValue()
	{
		return this.value;
	}
	
	
	public final void setStatus(int status)
	{
		this.status = status;
	}
}
