package com.fentalix.assembly.configure;

/**
 * 观察者模式 trecker 每个模块 有个系列数据绑定
 * UI 每次动态显示被选中UI 
 * 刷新需要绑定监听和解除监听
 * 设计注意事项：
 * 一个类为一个model，只继承且实现这个接口，不要把此interface放到基类中BaseModule
 * </p> 三：刷新每次单击的UI
 */
public interface MoudlesNotice {
	
	/**
	 * 更新UI
	 */
   void notice();
}
