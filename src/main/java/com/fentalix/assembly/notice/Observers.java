package com.fentalix.assembly.notice;

/**
 * 观察者模式 trecker 每个模块 有个系列数据绑定,作为信使
 * UI 每次动态显示被选中UI 
 * 刷新需要绑定监听和解除监听
 * 设计注意事项：
 * 一个类为一个model，只继承且实现这个接口，不要把此interface放到基类中BaseModule
 * </p> 
 *
 */
public interface Observers {
	
	/**
	 * 更新UI
	 */
   void operate(Object[] key);


}
