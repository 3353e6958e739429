package com.fentalix.controler.tools.extend;

import android.content.Context;

import com.convert.util.ConvertUtils;

import java.io.File;

/**
 * SD 卡上的文件操作
 */
public final class FileUtils {

	/**
	 * 删除 path 处的文件；path 为目录时删除其中名字以 suffix 结尾的文件（suffix 为 null 时清空目录）
	 */
	public static void removeFileFromSD(Context context, String path, String suffix) {
		File file = new File(path);
		if (file.isDirectory()) {
			ConvertUtils.deleteFiles(context, path, suffix);
		} else {
			file.delete();
		}
	}
}
