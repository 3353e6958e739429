package com.fentalix.assembly.tools;

import com.convert.fragment.AttributeReader;

import java.io.File;
import java.io.IOException;

/**
 * 把编辑目录打包成 zip（保留相对路径）
 */
public class ResourceMaker {

	private String zipPath;

	/**
	 * @param zipPath 打出的 zip 文件路径
	 */
	public ResourceMaker(String zipPath) {
		this.zipPath = zipPath;
	}

	/**
	 * 把目录 srcDir 下的所有文件压缩进 zipPath
	 */
	public void compress(String srcDir) {
		File zip = new File(zipPath);
		try {
			AttributeReader.compressTo(srcDir, zip.getParent(), zip.getName());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
