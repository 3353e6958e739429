/*
 * Rebuilds a layout inside a ScreenSaverLayout whenever its information changes: both callbacks
 * call reload. reload removes every child tagged with this loader and remembers where the first
 * one sat. It then parses the layout read from the configured path back into the container,
 * passing this loader along. Nothing happens until setContainer is called. With no path, or no
 * stream, the old views are removed and nothing replaces them.
 */
package com.fentalix.screensaver.view.saver.module;

import android.content.Context;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.saver.ScreenSaverLayout;
import com.fentalix.screensaver.view.saver.layout.LayoutParser;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InfoListener;

import java.io.InputStream;

/**
 *
 *         模块加载类
 */
public class ModuleLoader implements InfoListener {
	/** 布局文件的路径，初始为null */
	private String path = null;

	/** 布局被插入到的容器 */
	private ScreenSaverLayout container;

	/** 该布局响应的变化 */
	private InformationCenter.Concern concern = InformationCenter.Concern.NULL;

	/** 上下文 */
	private Context context;

	/**
	 * 布局从容器中第一次移除的位置，在没有执行移除之前，初始值为-1。
	 */
	private int removedIndex = -1;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public ModuleLoader(Context context) {
		this.context = context;
	}

	/**
	 * 返回资源的输入流
	 * @param path 资源的路径
	 * @return 资源的输入流
	 */
	public static InputStream openStream(String path) {
		return ImageCache.getInstance().openStream(path, AudioTool.shareText);
	}

	/**
	 * 设置布局容器，即module加载至ScreenSaverLayout中
	 * 
	 * @param container
	 *            布局容器
	 */
	public final void setContainer(ScreenSaverLayout container) {
		this.container = container;
	}

	/**
	 * 设置布局监听的数据
	 * 
	 * @param flag
	 *            concern数据
	 */
	public final void setConcern(InformationCenter.Concern flag) {
		this.concern = flag;
	}

	/**
	 * 设置布局的路径
	 * 
	 * @param path
	 *            布局的路径
	 */
	public final void setPath(String path) {
		this.path = path;
	}

	/**
	 * 设置布局中 folder_name 指定的布局路径
	 * 
	 * @param folder
	 *            布局的路径
	 */
	public void setFolderName(String folder) {
		// The folder name is used directly as the path.
		setPath(folder);
	}

	@Override
	public final void onStatus() {
		reload();
	}

	@Override
	public void onValue() {
		reload();
	}

	/**
	 * 返回当前的关注数据集合
	 * 
	 * @return 当前的关注数据集合
	 */
	public final InformationCenter.Concern getConcern() {
		return concern;
	}

	/**
	 * 重新加载布局的内容
	 */
	public final void reload() {
		
		if (null != container) {
			//从容器中移除旧的module，并记录第一次移除的位置
			boolean firstRemove = false;
			// getChildCount is reread on every iteration, and i steps back after a removal because
			// later children shift down. Tags [A, this, this, B] remove index 1 twice and record
			// 1.
			for (int i = 0; i < container.getChildCount(); i++) {
				Object obj = container.getChildAt(i).getTag();
				if (this.equals(obj)) {
					container.removeViewAt(i);
					if (!firstRemove) {
						firstRemove = true;
						// This is set only when something is removed, so a reload that finds no
						// tagged child keeps the previous index.
						removedIndex = i;
					}
					i--;
				}
			}

			if (null != path) {
				InputStream in = openStream(path);
				if (null != in) {
					//重新加载module
					new LayoutParser().parse(in, container,context, this);
				}
			}
		}
	}

	/**
	 * 返回上次重新加载时第一次移除的索引位置
	 * 
	 * @return 上次移除的索引位置
	 */
	public final int getRemovedIndex() {
		return removedIndex;
	}

}
