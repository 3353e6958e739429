package com.fentalix.assembly.tools;

import com.convert.util.ConvertUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * 把打好的 zip 做成最终的主题包：主题包放在所在目录（即主题 id 目录）下，名为 "&lt;id&gt;.zip"，
 * 与下载的主题包同一布局（PathUtils.getZipPath）。本应用的主题包是普通 zip，
 * 名称、key 和附加信息写在主题的说明文件里，不进包。
 */
public class ResourceEntry {

	/**
	 * @param zipPath 打好的 zip
	 * @param name 主题名称
	 * @param key 主题 key
	 * @param extra 附加信息
	 * @return 主题包路径，zip 不完整时返回 null
	 */
	public static String entryResource(String zipPath, String name, String key, String extra) {
		File dir = new File(zipPath).getParentFile();
		String entry = new File(dir, dir.getName() + ".zip").getPath();
		try {
			new ZipFile(zipPath).close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		ConvertUtils.copyFile(zipPath, entry);
		return entry;
	}
}
