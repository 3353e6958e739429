package com.fentalix.da.wrapper;

/**
 * 存放开关的状态参数
 * 
 */
public final class SwitchParams {

	// 花费积分数量
	public int spendPointCount = 0;

	// 流量交换的开关状态
	public int offersSwitcher = 0;
	
	// 关数或者启动次数的限制
	public int levelLimit = 0;

	// DA总开关是否打开
	public boolean enabled = false;
}
