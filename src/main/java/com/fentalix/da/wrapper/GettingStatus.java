package com.fentalix.da.wrapper;

/**
 * Fetch state shared by providers and SwitchManager. TaskWaitRunnable runs the full check only
 * when both are HAVE_GOT.
 */
public enum GettingStatus 
{
	NEVER_GOT,//从未获取过
	GETTING,//正在获取
	HAVE_GOT,//已经获取过
	GET_FAILED;//获取失败
}
