package com.convert.fragment;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.custom.local.PathHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * 读组件xml的属性（带默认值），以及主题包的解压、打包和组件对应关系(id_connection.xml)的读取。
 */
public final class AttributeReader {

	/**
	 * @return 属性值，没有时为 def
	 * @throws IllegalArgumentException 必需的属性没有时
	 */
	public static String readAttribute(XmlPullParser parser, String name, boolean required, String def) {
		String value = ConvertUtils.getString(parser, name, required);
		return value == null ? def : value;
	}

	/** 同 readAttribute(parser, name, required, def) */
	public static String readString(XmlPullParser parser, String name, boolean required, String def) {
		return readAttribute(parser, name, required, def);
	}

	/** 同 readAttribute(parser, name, required, def) */
	public static String read(XmlPullParser parser, String name, boolean required, String def) {
		return readAttribute(parser, name, required, def);
	}

	/** 同 readAttribute(parser, name, required, def) */
	public static String getString(XmlPullParser parser, String name, boolean required, String def) {
		return readAttribute(parser, name, required, def);
	}

	/** @return 属性值，没有时为 null */
	public static String readAttribute(XmlPullParser parser, String name, boolean required) {
		return ConvertUtils.getString(parser, name, required);
	}

	/** 同 readAttribute(parser, name, required) */
	public static String readAttributeValue(XmlPullParser parser, String name, boolean required) {
		return readAttribute(parser, name, required);
	}

	/** 同 readAttribute(parser, name, required) */
	public static String readOptionalString(XmlPullParser parser, String name, boolean required) {
		return readAttribute(parser, name, required);
	}

	/** @return 属性的整数值，没有时为 def */
	public static int readInt(XmlPullParser parser, String name, boolean required, int def) {
		String value = ConvertUtils.getString(parser, name, required);
		return value == null ? def : Integer.parseInt(value);
	}

	/** 同 readInt */
	public static int read(XmlPullParser parser, String name, boolean required, int def) {
		return readInt(parser, name, required, def);
	}

	/** 同 readInt */
	public static int getInt(XmlPullParser parser, String name, boolean required, int def) {
		return readInt(parser, name, required, def);
	}

	public static float readFloat(XmlPullParser parser, String name, boolean required, float def) {
		String value = ConvertUtils.getString(parser, name, required);
		return value == null ? def : Float.parseFloat(value);
	}

	/** 同 ConvertUtils.log */
	public static void log(Object tag, String msg) {
		ConvertUtils.log(tag, msg);
	}

	/**
	 * 清空目录 dst，把主题包 zip 解进去。
	 * @return 解压成功
	 */
	public static boolean unpack(Context context, String zip, String dst, CommonResource resource) {
		ConvertUtils.clearPath(context, dst, null);
		try {
			ConvertUtils.unzip(zip, dst, null);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 同 unpack */
	public static boolean installZip(Context context, String zip, String dst, CommonResource resource) {
		return unpack(context, zip, dst, resource);
	}

	/** 同 ConvertUtils.extractAssets：把assets里的压缩包（"assets/..."）解到目录 dst */
	public static void extractZip(Context context, String dst, String assetEntry) throws IOException {
		ConvertUtils.extractAssets(context, dst, assetEntry);
	}

	/** 同 extractZip，出错只记日志 */
	public static void unzipAsset(Context context, String dst, String assetEntry) {
		try {
			extractZip(context, dst, assetEntry);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 把目录 srcDir 下的所有文件（保留相对路径）打包成 dstDir/fileName */
	public static void compressTo(String srcDir, String dstDir, String fileName) throws IOException {
		new File(dstDir).mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dstDir, fileName)));
		try {
			addToZip(zip, new File(srcDir), "");
		} finally {
			zip.close();
		}
	}

	/** 同 compressTo */
	public static void zipDirectory(String srcDir, String dstDir, String fileName) throws IOException {
		compressTo(srcDir, dstDir, fileName);
	}

	private static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				addToZip(zip, files[i], prefix + files[i].getName() + "/");
				continue;
			}
			zip.putNextEntry(new ZipEntry(prefix + files[i].getName()));
			InputStream in = new FileInputStream(files[i]);
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
				zip.write(buffer, 0, n);
			}
			in.close();
			zip.closeEntry();
		}
	}

	/** 新建DIY时的组件对应关系：DIY工作目录里模板的 id_connection.xml */
	public static List readDefault(Context context) {
		return readDirectory(PathUtils.getDiyDir(context));
	}

	/**
	 * 读目录 dir 下的 id_connection.xml（AttributeWriter.writeRelationshipXml 写出的格式）：
	 * <pre>&lt;RelationshipID&gt; &lt;ConnectionItem value_in_web="组件分类"/&gt; ... &lt;/RelationshipID&gt;</pre>
	 * @return 各组件依次对应的 PathHolder（path 为分类）
	 */
	public static List readDirectory(String dir) {
		List list = new ArrayList();
		try {
			InputStream in = new FileInputStream(new File(dir, "id_connection.xml"));
			XmlPullParser p = android.util.Xml.newPullParser();
			p.setInput(in, "utf-8");
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event == XmlPullParser.START_TAG && "ConnectionItem".equals(p.getName())) {
					PathHolder holder = new PathHolder();
					holder.setPath(ConvertUtils.getString(p, "value_in_web", false));
					list.add(holder);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
