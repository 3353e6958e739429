/*
 * Copies files into a target folder while renaming them to continue a numeric sequence for each
 * file extension, treating each name as a number followed by a suffix. For example, an existing
 * "5.jpg" in the target makes the next copied ".jpg" file "6.jpg". copyFolder takes a directory
 * (recursing into subfolders) or a single file, which it passes to copyFile. It returns the paths
 * it records along the way. CustomComparator sorts names character by character so the highest
 * name for each suffix can be found by scanning from the end.
 */
package com.fentalix.assembly.tools;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class CopyFileAdd {

	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径如：c:/fqf.txt
	 * @param newPath
	 *            String 复制到的目录如：f:/fqf
	 * @return 复制后的文件路径，失败返回null
	 */
	private static String copyFile(String oldPath, String newPath) {
		// 定义文件的原始路径和目标路径存储对象
		File fromFile = null;
		// newPath is used as the destination directory; the copied file's name is chosen later.
		File toFile = null;
		// 定义将要写入的文件目录
		String toDirectors = null;
		try {
			Log.i("测试","从哪里拷贝："+oldPath);
			fromFile = new File(oldPath);
			toFile = new File(newPath);
		} catch (Exception ex) {
			// new File only throws for a null path, and that case becomes a null result here.
			return null;
		}
		 
		// 判断文件是否存在
		if (!fromFile.exists()) {
			Log.i("测试","需要拷贝的文件不存在：");
			return null;
		}
		// 判断是否是文件
		if (!fromFile.isFile()) {
			Log.i("测试","需要拷贝的不是文件：");
			return null;
		}
		// 判断文件是否可读
		if (!fromFile.canRead()) {
			Log.i("测试","需要拷贝的文件无法读取：");
			return null;
		}
		// 判断目标目录是否存在，如果不存在则创建
		if (!toFile.getParentFile().exists()) {
			// Missing parent directories of the destination are created before any copy.
			toFile.getParentFile().mkdirs();
		}
		// 设置要生成的文件名
		Log.i("测试", "拷贝过去的路径：" + toFile.getAbsolutePath());
		// 如果当前目录下有相同名称，则获取最大的字符
		if (toFile.exists()) {
			// 参考判断
			String fromSuffix = fromFile.getName().substring(
					fromFile.getName().lastIndexOf("."));
			// 获取目录下所有的文件
			String[] files = toFile.list();
			// maxName stays null when no file in the target has the same suffix, or when the
			// matching name's stem is not an integer.
			String maxName = null;
			if (files != null) {
				// 排序
				Arrays.sort(files, new CustomComparator());
				try {
					// 提取当前目录下最大的文件名
					for (int i = files.length - 1; i >= 0; i--) {
						// Scanning the sorted names from the end makes the first suffix match the
						// highest-sorted one. By character order "10.jpg" sorts before "9.jpg", so
						// with both present "9" is picked and maxName becomes "10".
						String suffix = files[i].substring(files[i]
								.lastIndexOf("."));
						// 如果是是同一后缀名
						if (fromSuffix.equals(suffix)) {
							// 查找最大文件名
							maxName = String.valueOf(Integer.parseInt(files[i].replace(
									suffix, "")) + 1);
							break;
						}
					}
				} catch (Exception e) {
					// A non-numeric stem throws NumberFormatException before maxName is set, which
					// falls back to the source file's own name.
					e.printStackTrace();
				}

			}
			if (maxName != null) {
				// Example: newPath "/x", maxName "6" and suffix ".jpg" give "/x/6.jpg".
				toDirectors = newPath + File.separator + maxName + fromSuffix;
			} else {
				toDirectors = toFile.getAbsoluteFile() + File.separator
						+ fromFile.getName();
			}
		}
		try {
			// 创建输入文件流
			FileInputStream fosfrom = new FileInputStream(fromFile);
			// 创建输出文件流对象
			FileOutputStream fosto = new FileOutputStream(toDirectors);

			byte bt[] = new byte[1024];
			int c;
			// Copies in 1 KB chunks until read returns 0 or -1.
			while ((c = fosfrom.read(bt)) > 0) {
				fosto.write(bt, 0, c); // 将内容写到新文件当中
			}
			fosfrom.close();
			fosto.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		// Returns the destination path on success and null on any failure above.
		return toDirectors;
	}

	/**
	 * 复制整个文件夹内容
	 * 
	 * @param oldPath
	 *            String 原文件路径如：c:/fqf
	 * @param newPath
	 *            String 复制后路径如：f:/fqf/ff
	 * @return 复制出的文件路径列表
	 */
	public static ArrayList<String> copyFolder(String oldPath, String newPath) {
		// Collects the paths recorded for each copied file; it is returned even when copying stops
		// early.
		ArrayList<String> diyPaths = new ArrayList<String>();
		try {
			(new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
			File a = new File(oldPath);
			if (!a.exists()) {
				// A missing source is created as an empty directory, so it takes the directory
				// branch and copies nothing.
				a.mkdirs();
			}

			if (!a.isDirectory()) {
				Log.i("测试","这是单个文件");
				String copofiel = copyFile(oldPath, newPath);
				Log.i("测试","拷贝结束后返回的文件名"+copofiel);
				diyPaths.add(copofiel);
			} else {
				// The target folder's current contents seed a counter for each suffix, so new
				// copies continue the numbering already there.
				String[] file = (new File(newPath)).list();
				HashMap<String, String> fileMap = new HashMap<String, String>();
				if (file != null) {
					Arrays.sort(file, new CustomComparator());
					// Walking from the highest-sorted name, the first name seen per suffix sets
					// its counter. Target files 1.png, 2.png and 5.jpg give {".png":"2",
					// ".jpg":"5"}.
					for (int i = file.length - 1; i >= 0; i--) {
						// A name without "." makes lastIndexOf return -1, which throws here. The
						// outer catch then ends the whole copy.
						String suffix = file[i].substring(
								file[i].lastIndexOf("."), file[i].length());
						if (fileMap.get(suffix) == null) {
							String no = file[i].replace(suffix, "");
							fileMap.put(suffix, no);
						}
					}
				}
				file = a.list();
				File temp = null;
				for (int i = 0; i < file.length; i++) {
					// 将复制文件容改为排序后的
					String oldSuffix = file[i].substring(file[i]
							.lastIndexOf("."));
					String name = null;
					// Example: a counter of "5" turns source "a.jpg" into "6.jpg"; suffixes
					// without a counter keep the original name.
					if (fileMap.get(oldSuffix) != null) {
						name = Integer
								.parseInt(fileMap.get(oldSuffix) ) + 1
								+ oldSuffix;
					} else {
						name = file[i];
					}

					// temp joins the source folder with the renamed name. Its getName becomes the
					// destination file name, while the data is still read from the source's
					// original name.
					if (oldPath.endsWith(File.separator)) {
						temp = new File(oldPath + name);
					} else {
						temp = new File(oldPath + File.separator + name);
					}

					if (temp.isDirectory()) { // 如果是子文件夹
						// Recursion uses the original name for both sides, so each subfolder
						// starts its own numbering from its own target contents.
						copyFolder(oldPath + "/" + file[i], newPath
								+ File.separator + file[i]);
					} else {
						FileInputStream input = new FileInputStream(oldPath
								+ File.separator + file[i]);
						FileOutputStream output = new FileOutputStream(newPath
								+ File.separator + temp.getName().toString());
						byte[] b = new byte[1024 * 5];
						int len;
						while ((len = input.read(b)) != -1) {
							output.write(b, 0, len);
						}
						output.flush();
						output.close();
						input.close();

						// The recorded path is temp's, i.e. the source folder joined with the new
						// name.
						diyPaths.add(temp.getAbsolutePath());
						// Advancing the counter gives the next file with this suffix the following
						// number, e.g. "6" then "7".
						fileMap.put(oldSuffix, Integer.parseInt(fileMap
								.get(oldSuffix))
								+ 1 + "");
					}
				}
			}
		} catch (Exception e) {
			// Any exception stops the remaining copies, and the paths collected so far are still
			// returned.
			System.out.println("复制整个文件夹内容操作出错");
			e.printStackTrace();
		}
		return diyPaths;
	}

	/**
	 * Orders names by raw character codes up to the shorter length. When one name is a prefix of
	 * the other they compare equal, e.g. "12" and "12.jpg" give 0.
	 */
	static class CustomComparator implements Comparator<String> {

		@Override
		public int compare(String o1, String o2) {

			char[] arr1 = o1.toCharArray();
			char[] arr2 = o2.toCharArray();
			int i = 0;
			for (; i < (arr1.length <= arr2.length ? arr1.length : arr2.length); i++) {
				if (arr1[i] != arr2[i])
					return (arr1[i] - arr2[i]);
			}
			return 0;

		}

	}
}
