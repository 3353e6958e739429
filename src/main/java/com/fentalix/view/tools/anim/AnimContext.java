package com.fentalix.view.tools.anim;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

/**
 * 挂件读取资源的入口，路径都相对当前主题目录
 */
public interface AnimContext {
	public Bitmap loadBitmap(String subPath);

	/**
	 * 文件夹中(按文件名排序)第 index 张图片
	 */
	public Bitmap loadBitmap(String folder, int index);

	public Bitmap loadIndexedBitmap(String folder, int index);

	public InputStream openStream(String file, String folder);

	public InputStream openAsset(String file, String folder);

	public File getFile(String file, String folder);

	public File resolveFile(String file, String folder);

	public File findFile(String file, String folder);
}
