package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.View;

import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;

/**
 * DIY 编辑面板中编辑模块某个属性（ResourceInfo）的工具。<p>
 * 值改变后通过 {@link SelectionCallback} 交回模块；工具类型决定在面板中的顺序。
 * 小工具（颜色条、滑块……）一起放在面板里，打开编辑器的工具（九宫格、数字键盘）单独显示自己的视图。
 */
public abstract class ToolView {

	private final ResourceInfo resource;
	private final SelectionCallback callback;
	private final Context context;
	private int toolType;

	public ToolView(ResourceInfo resource, SelectionCallback callback, Context context) {
		this.resource = resource;
		this.callback = callback;
		this.context = context;
		initToolType();
	}

	protected Context getContext() {
		return context;
	}

	protected Context getToolContext() {
		return getContext();
	}

	protected ResourceInfo getResource() {
		return resource;
	}

	protected ResourceInfo getResourceInfo() {
		return getResource();
	}

	/**
	 * 正在编辑的属性
	 */
	public ResourceInfo getCurrentItem() {
		return getResource();
	}

	/**
	 * 把属性的当前值交给模块
	 */
	protected void notifyChanged() {
		callback.onSelected(resource);
	}

	public void refresh() {
		notifyChanged();
	}

	protected void setToolType(int toolType) {
		this.toolType = toolType;
	}

	protected void notifyAction(int toolType) {
		setToolType(toolType);
	}

	/**
	 * 面板中的顺序，即工具类型
	 */
	public int getOrder() {
		return toolType;
	}

	/**
	 * 构造时设置工具类型
	 */
	public void initToolType() {
		onShow();
	}

	public void onShow() {
	}

	public View getView() {
		return createView();
	}

	public View createView() {
		return null;
	}

	/**
	 * 完整编辑界面的视图，默认没有
	 */
	public View getEditView() {
		return null;
	}

	public int getViewHeight() {
		return getToolHeight();
	}

	public int getToolHeight() {
		return getPanelHeight();
	}

	public int getPanelHeight() {
		return 0;
	}

	/**
	 * 是否单独显示自己的视图（否则与其他工具一起放在面板里）
	 */
	public boolean hasView() {
		return opensEditor();
	}

	public boolean opensEditor() {
		return isSingleChoice();
	}

	public boolean isSingleChoice() {
		return isExpandable();
	}

	public boolean isExpandable() {
		return false;
	}

	public void release() {
		clearData();
	}

	public void clearData() {
	}
}
