package com.fentalix.tool;

import android.content.Context;

import com.fentalix.screensaver.controler.content.PathUtils;

import java.io.File;

/**
 * 启动时的一次性准备: 建好应用存放主题、预览、编辑和DIY文件的目录
 */
public final class AppInitializer {

	public AppInitializer(Context context) {
		new File(PathUtils.getCompressDir(context)).mkdirs();
		new File(PathUtils.getApplyDir(context)).mkdirs();
		new File(PathUtils.getBrowserDir(context)).mkdirs();
		new File(PathUtils.getEditorDir(context)).mkdirs();
		new File(PathUtils.getDiyDir(context)).mkdirs();
	}
}
