package com.fentalix.screensaver.controler.tools;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceFileManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * DIY编辑的工作目录(PathUtils.getDiyDir): 新建时放入assets中的模板(screen_diy), 编辑已有主题时放入该主题的文件.
 * 准备在后台线程进行, 完成后在调用者的线程回调工作目录的路径.
 */
public class DiyContentStore {

	/**
	 * 新建DIY主题
	 */
	public static void createNew(Context context, StringCallback callback) {
		new DiyPrefetchThread(context, new ContentHandler(callback, context)).start();
	}

	/**
	 * 编辑已有的主题
	 * 
	 * @param path
	 *            主题的资源文件(zip)
	 */
	public static void loadExisting(Context context, String path, StringCallback callback) {
		new DiyNamedThread(context, path, new ContentUpdateHandler(callback, context)).start();
	}

	/**
	 * 清空dir, 放入assets/assetDir下的模板
	 */
	static void access$2400(Context context, String assetDir, String dir) throws IOException {
		ConvertUtils.clearPath(context, dir, null);
		ResourceFileManager.getInstance(context).extractAssetsIfEmpty(context, assetDir, dir);
	}

	/**
	 * 清空dir, 放入主题资源文件(zip)的内容
	 */
	static void access$2700(Context context, String path, String dir) throws IOException {
		ConvertUtils.clearPath(context, dir, null);
		ConvertUtils.unzip(path, dir, null);
	}

	/**
	 * 把文件(或目录下的各文件)复制到目录dst
	 * 
	 * @param name
	 *            单个文件复制后的名字; null 时沿用原名
	 * @return 复制成功的文件; 为空表示失败
	 */
	public static List copyFiles(String src, String dst, String name) {
		List copied = new ArrayList();
		File source = new File(src);
		File[] files = source.isDirectory() ? source.listFiles() : new File[] { source };
		new File(dst).mkdirs();
		for (int i = 0; files != null && i < files.length; i++) {
			File target = new File(dst, name != null && !source.isDirectory() ? name : files[i].getName());
			ResourceFileManager.copyFile(files[i].getPath(), target.getPath());
			if (target.exists()) {
				copied.add(target.getPath());
			}
		}
		return copied;
	}

	/**
	 * DIY目录为空时放入模板
	 */
	public void copyDiyResFile(Context context) {
		ResourceFileManager.getInstance(context).extractAssetsIfEmpty(context, "screen_diy", PathUtils.getDiyDir(context));
	}
}
