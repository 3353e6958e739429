package com.fentalix.screensaver.view.saver.infor;

public abstract class InfoValue
{
	private int status;
	
	private Object value;
	
	
	public final int getState()
	{
		return this.status;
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
