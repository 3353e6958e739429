package com.convert.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.feedback.ResourceItem;
import com.fentalix.controler.tools.model.KeyValue;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.ShareContent;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.loader.ShareContentBuilder;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.HighVersionNotifyCenter;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceFileManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.SoftwareNoticeCenter;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;
import com.fentalix.screensaver.controler.content.editor.parts.NineLatticeSkin;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordNumberSkin;
import com.fentalix.screensaver.controler.content.editor.parts.PromptText;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceSkin;
import com.fentalix.screensaver.controler.tools.HomeLauncherManager;
import com.fentalix.screensaver.view.content.welcome.data.StringHolder;
import com.fentalix.screensaver.view.saver.hitarea.DownRect;
import com.fentalix.screensaver.view.saver.hitarea.TouchArea;
import com.fentalix.screensaver.view.saver.hitarea.UpRect;
import com.fentalix.screensaver.view.saver.unlockui.ScreenMetrics;
import com.fentalix.view.tools.anim.AnimParent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import ad.entrance.AdInfo;

/**
 * 通用工具：尺寸换算、网络状态、图片、文件与压缩包、主题与组件的路径、服务器地址、
 * 各种xml的读写、应用信息、日志与加解密。都是静态方法（帮助列表除外）。
 */
public final class ConvertUtils {

	/** 主题内容服务器 */
	private static final String SERVER = "http://203.0.113.10/";

	private Context context;

	private ConvertUtils(Context context) {
		this.context = context;
	}

	/************************** 尺寸、屏幕 **************************/

	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 同 dipToPx */
	public static int dpToPx(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** 同 dipToPx */
	public static int dip2px(Context context, float dp) {
		return dipToPx(context, dp);
	}

	/** 同 dipToPx */
	public static int dp2px(Context context, float dp) {
		return dipToPx(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return ScreenMetrics.getScreenWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return ScreenMetrics.getScreenHeight(context);
	}

	/**
	 * 详情页据此决定是否直接显示大图：2 表示wifi（与 getNetworkType 相同），其它时按"仅wifi下显示图片"的设置。
	 */
	public static int getScreenType(Activity activity) {
		return getNetworkType(activity);
	}

	/** @return Configuration 的方向，2 为横屏 */
	public static int getOrientation(Context context) {
		return context.getResources().getConfiguration().orientation;
	}

	/** 从(cx,cy)指向(x,y)的方向角，屏幕坐标，0~359度 */
	public static int angleBetween(int cx, int cy, int x, int y) {
		int angle = (int) Math.toDegrees(Math.atan2(y - cy, x - cx));
		return angle < 0 ? angle + 360 : angle;
	}

	/** 同 angleBetween */
	public static int getAngle(int cx, int cy, int x, int y) {
		return angleBetween(cx, cy, x, y);
	}

	/************************** 网络 **************************/

	/** @return 0 无网络，1 移动网络，2 wifi */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/** 同 getNetworkType，与入口的 connection 要求比较 */
	public static int getNetworkLevel(Context context) {
		return getNetworkType(context);
	}

	public static boolean isNetworkAvailable(Context context) {
		return getNetworkType(context) != 0;
	}

	/** 同 isNetworkAvailable */
	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 同 isNetworkAvailable */
	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	/************************** 图片 **************************/

	/** 宽高为 -1 时按原图大小读取，否则按不小于宽高的比例缩小采样 */
	public static Bitmap decodeBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap decodeBitmap(String path, int width, int height, Bitmap.Config config) {
		if (path == null) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				return decodeStream(in, width, height, config);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** 同 decodeBitmap */
	public static Bitmap decodeFile(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	/** 同 decodeBitmap */
	public static Bitmap loadBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	/** 同 decodeBitmap，注意参数顺序是先高后宽 */
	public static Bitmap decodeSampledBitmap(String path, int height, int width) {
		return decodeBitmap(path, width, height);
	}

	/** 同 decodeBitmap */
	public static Bitmap convertBitmap(String path, int width, int height) {
		return decodeBitmap(path, width, height);
	}

	public static Bitmap decodeStream(InputStream in, int width, int height) {
		return decodeStream(in, width, height, Bitmap.Config.ARGB_8888);
	}

	public static Bitmap decodeStream(InputStream in, int width, int height, Bitmap.Config config) {
		if (in == null) {
			return null;
		}
		byte[] data;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			data = out.toByteArray();
		} catch (IOException e) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		if (width > 0 && height > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inSampleSize = sample;
			options.inJustDecodeBounds = false;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale),
				(int) (bitmap.getHeight() * scale), true);
	}

	/** 按扩展名存为png或jpg */
	public static void saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
				Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap getAssetBitmap(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/************************** 文件、压缩包 **************************/

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}

	/** 复制文件，目标所在目录不存在时先建立 */
	public static void copyFile(String src, String dst) {
		new File(dst).getParentFile().mkdirs();
		ResourceFileManager.copyFile(src, dst);
	}

	/**
	 * 从资源包(zip) src 中取出第一个名字以 suffix 结尾的文件存为 dst；src 本身以 suffix 结尾时直接复制。
	 */
	public static void copyFile(String src, String suffix, String dst) {
		if (src.endsWith(suffix)) {
			copyFile(src, dst);
			return;
		}
		try {
			ZipInputStream zip = new ZipInputStream(new FileInputStream(src));
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				if (!entry.isDirectory() && entry.getName().endsWith(suffix)) {
					new File(dst).getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(dst);
					copy(zip, out);
					out.close();
					break;
				}
			}
			zip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 把文件或整个目录复制为 dst */
	public static void copyPath(String src, String dst) {
		File source = new File(src);
		if (source.isDirectory()) {
			new File(dst).mkdirs();
			String[] names = source.list();
			// 复制中被别的线程删掉的目录没有可复制的（同 copyFile 对不存在的文件）
			for (int i = 0; names != null && i < names.length; i++) {
				copyPath(new File(source, names[i]).getPath(), new File(dst, names[i]).getPath());
			}
		} else {
			copyFile(src, dst);
		}
	}

	/** 组件的资源包(zip)解到目录 dst，同 unzip */
	public static void copyResource(String src, String dst, String filter) throws IOException {
		unzip(src, dst, filter);
	}

	/** 同 deleteFiles */
	public static void clearPath(Context context, String dir, String suffix) {
		deleteFiles(context, dir, suffix);
	}

	/**
	 * 删除目录里名字以 suffix 结尾的文件；suffix 为 null 时清空目录（含子目录）。
	 */
	public static void deleteFiles(Context context, String dir, String suffix) {
		File[] files = new File(dir).listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				if (suffix == null) {
					deleteDir(files[i]);
				}
			} else if (suffix == null || files[i].getName().endsWith(suffix)) {
				files[i].delete();
			}
		}
	}

	/** 删除目录及其中所有内容 */
	public static void deleteDir(File dir) {
		deleteFiles(null, dir.getPath(), null);
		dir.delete();
	}

	/** 同 deleteDir */
	public static void deleteDirectory(File dir) {
		deleteDir(dir);
	}

	/** 解压到目录 dst；filter 不为 null 时只解出名字以它结尾的文件 */
	public static void unzip(String zipPath, String dst, String filter) throws IOException {
		unzipStream(new FileInputStream(zipPath), dst, filter);
	}

	/** 同 unzip */
	public static void unzipFile(String zipPath, String dst, String filter) throws IOException {
		unzip(zipPath, dst, filter);
	}

	private static void unzipStream(InputStream in, String dst, String filter) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		try {
			for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
				File file = new File(dst, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else if (filter == null || entry.getName().endsWith(filter)) {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					copy(zip, out);
					out.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * 把assets里的压缩包解到目录 dst。
	 * @param assetEntry 压缩包在安装包中的路径，如 "assets/xxx.zip"
	 */
	public static void extractAssets(Context context, String dst, String assetEntry) throws IOException {
		String name = assetEntry.startsWith("assets/") ? assetEntry.substring("assets/".length()) : assetEntry;
		unzipStream(context.getAssets().open(name), dst, null);
	}

	/**
	 * 下载完的主题包：确认它是完整的zip，再写下主题的说明(description.xml)，本地扫描据此列出主题。
	 */
	public static boolean unpack(CommonResource resource, String descriptionPath) {
		try {
			new ZipFile(resource.getResourcePath()).close();
			saveDescription(resource, descriptionPath);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 应用后的主题目录里有布局文件 modules.xml 才算可用 */
	public static boolean verifyResource(CommonResource resource, String dir) {
		return new File(dir, "modules.xml").exists();
	}

	/**
	 * 把参数写进xml文件 path 中所有名为 tag 的元素的属性（文件其余内容不变），
	 * 如主题 modules.xml 里的 text_edit 文字组件。
	 */
	public static void writeParams(String path, String tag, HashMap params) {
		try {
			File file = new File(path);
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList nodes = doc.getElementsByTagName(tag);
			for (int i = 0; i < nodes.getLength(); i++) {
				Iterator it = params.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry param = (Map.Entry) it.next();
					((Element) nodes.item(i)).setAttribute((String) param.getKey(), String.valueOf(param.getValue()));
				}
			}
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以multipart/form-data上传文件（字段 file）和 key（字段 key）。
	 * @return 服务器的回应，失败时为空串
	 */
	public static String uploadFile(File file, String url, String key) {
		String boundary = "----" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(DownloadManager.resolveUrl(url)).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key
					+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			InputStream body = conn.getInputStream();
			copy(body, response);
			body.close();
			conn.disconnect();
			return response.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 由网址(或任意键)得到可作文件名的串：其md5 */
	public static String toFileName(String url) {
		return md5(url);
	}

	/** 同 toFileName */
	public static String encodeName(String name) {
		return toFileName(name);
	}

	/************************** 主题说明 description.xml **************************/

	private static void attribute(XmlSerializer s, String name, Object value) throws IOException {
		if (value != null) {
			s.attribute(null, name, String.valueOf(value));
		}
	}

	private static void element(XmlSerializer s, String tag, String name, Object value) throws IOException {
		s.startTag(null, tag);
		attribute(s, name, value);
		s.endTag(null, tag);
	}

	/**
	 * 写主题说明 description.xml，格式见 parseResources（一个 sub 元素，不带 id，id 即所在目录名）。
	 */
	public static void saveDescription(CommonResource resource, String path) throws IOException {
		new File(path).getParentFile().mkdirs();
		FileWriter writer = new FileWriter(path);
		XmlSerializer s = Xml.newSerializer();
		s.setOutput(writer);
		s.startDocument("utf-8", true);
		s.startTag(null, "sub");
		s.startTag(null, "prjocet");
		attribute(s, "name", resource.getResourceTitle());
		attribute(s, "icon_title", resource.getResourceTitle());
		s.endTag(null, "prjocet");
		element(s, "author", "authorname", resource.getResourceAuthor());
		element(s, "secretword", "key", resource.getResourceName());
		element(s, "integral", "paypoint", Integer.valueOf(resource.getPayPoint()));
		element(s, "version", "workversion", resource.getVersion());
		element(s, "capacity", "worksize", resource.getResourceSize());
		element(s, "lasttime", "modification", resource.getLastOperationTime());
		element(s, "download", "time", Integer.valueOf(resource.getDownloadPoint()));
		element(s, "websitetype", "resourcetype", resource.getResourceType());
		element(s, "bgstyle", "stylechange", Integer.valueOf(resource.getBgChangeStyle()));
		s.startTag(null, "info");
		attribute(s, "introduction", resource.getIntroduction());
		attribute(s, "keywords", resource.getKeyWords());
		attribute(s, "description", resource.getResourceDescription());
		attribute(s, "like", Integer.valueOf(resource.getLike()));
		attribute(s, "level", Float.valueOf(resource.getResourceLevel()));
		s.endTag(null, "info");
		s.startTag(null, "picture");
		attribute(s, "small", resource.getSmallPicture());
		attribute(s, "big", resource.getBigPicture());
		attribute(s, "resource", resource.getResource());
		s.endTag(null, "picture");
		s.startTag(null, "local");
		attribute(s, "custom", Boolean.valueOf(resource.isCustomScreen()));
		attribute(s, "diy", Boolean.valueOf(resource.isDiyScreen()));
		attribute(s, "ad", Boolean.valueOf(resource.getIsAD()));
		attribute(s, "downloadtime", Long.valueOf(resource.getDownloadTime()));
		s.endTag(null, "local");
		s.endTag(null, "sub");
		s.endDocument();
		writer.close();
	}

	/** 同 saveDescription */
	public static void saveResource(CommonResource resource, String path) throws IOException {
		saveDescription(resource, path);
	}

	/** 同 saveDescription */
	public static void saveResourceInfo(CommonResource resource, String path) throws IOException {
		saveDescription(resource, path);
	}

	private static XmlPullParser newParser(InputStream in) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		return parser;
	}

	/**
	 * 主题列表（服务器的 GetTopList.xml 等）和主题说明(description.xml)共用一种格式，每个主题一个 sub 元素：
	 * <pre>
	 * &lt;list&gt;
	 *   &lt;sub id="主题id"&gt;
	 *     &lt;prjocet name="标题" icon_title="标题"/&gt;  &lt;author authorname=""/&gt;  &lt;secretword key="名称"/&gt;
	 *     &lt;integral paypoint="0"/&gt;  &lt;version workversion="1.0"/&gt;  &lt;capacity worksize="1.2M"/&gt;
	 *     &lt;lasttime modification="2013-5-1"/&gt;  &lt;download time="下载所需点数"/&gt;
	 *     &lt;websitetype resourcetype="分类id"/&gt;  &lt;bgstyle stylechange="-1"/&gt;
	 *     &lt;info introduction="" keywords="" description="" like="0" level="0"/&gt;
	 *     &lt;picture small="小图网址" big="大图网址" resource="主题包网址"/&gt;
	 *     &lt;local custom="false" diy="false" ad="false" downloadtime="毫秒"/&gt;
	 *   &lt;/sub&gt;
	 * &lt;/list&gt;
	 * </pre>
	 * 缺的元素或属性保持默认值。列表里的主题按 PathUtils 的布局设好本地路径，主题包已在本地时标为已下载。
	 */
	public static ArrayList parseResources(InputStream in, Context context) {
		ArrayList list = readResources(in);
		for (int i = 0; i < list.size(); i++) {
			CommonResource resource = (CommonResource) list.get(i);
			resource.setResourceSmallPath(PathUtils.getSmallImagePath(resource, context));
			resource.setResourceBigPrePath(PathUtils.getBigImagePath(resource, context));
			resource.setResourcePath(PathUtils.getZipPath(resource, context));
			if (new File(resource.getResourcePath()).exists()) {
				resource.setResourceCanUse("downloaded");
			}
		}
		return list;
	}

	/** 读一个主题的 description.xml（格式见 parseResources），id 为所在目录名 */
	public static CommonResource parseResource(Context context, InputStream in, String id) {
		ArrayList list = readResources(in);
		CommonResource resource = list.size() > 0 ? (CommonResource) list.get(0) : new CommonResource();
		resource.setResourceId(id);
		return resource;
	}

	/** 同 parseResource */
	public static CommonResource parseDescription(Context context, InputStream in, String id) {
		return parseResource(context, in, id);
	}

	private static ArrayList readResources(InputStream in) {
		ArrayList list = new ArrayList();
		try {
			XmlPullParser p = newParser(in);
			CommonResource r = null;
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = p.getName();
				if ("sub".equals(tag)) {
					r = new CommonResource();
					if (getString(p, "id", false) != null) {
						r.setResourceId(getString(p, "id", false));
					}
					list.add(r);
				} else if (r == null) {
					continue;
				} else if ("prjocet".equals(tag)) {
					r.setResourceTitle(getString(p, "name", false));
				} else if ("author".equals(tag)) {
					r.setResourceAuthor(getString(p, "authorname", false));
				} else if ("secretword".equals(tag)) {
					r.setResourceName(getString(p, "key", false));
				} else if ("integral".equals(tag)) {
					r.setPayPoint(AttributeReader.readInt(p, "paypoint", false, 0));
				} else if ("version".equals(tag)) {
					r.setVersion(AttributeReader.readString(p, "workversion", false, r.getVersion()));
				} else if ("capacity".equals(tag)) {
					r.setResourceSize(getString(p, "worksize", false));
				} else if ("lasttime".equals(tag)) {
					r.setLastOpertaionTime(getString(p, "modification", false));
				} else if ("download".equals(tag)) {
					r.setDownloadPoint(AttributeReader.readInt(p, "time", false, 0));
				} else if ("websitetype".equals(tag)) {
					r.setResourceType(getString(p, "resourcetype", false));
				} else if ("bgstyle".equals(tag)) {
					r.setBgChangeStyle(AttributeReader.readInt(p, "stylechange", false, -1));
				} else if ("info".equals(tag)) {
					r.setIntroduction(AttributeReader.readString(p, "introduction", false, ""));
					r.setKeyWords(AttributeReader.readString(p, "keywords", false, ""));
					r.setResourceDescription(getString(p, "description", false));
					r.setLike(AttributeReader.readInt(p, "like", false, 0));
					r.setResourceLevel(AttributeReader.readFloat(p, "level", false, 0f));
				} else if ("picture".equals(tag)) {
					r.setSmallPicture(getString(p, "small", false));
					r.setBigPicture(getString(p, "big", false));
					r.setResource(getString(p, "resource", false));
				} else if ("local".equals(tag)) {
					r.setIsCustomScreen("true".equals(getString(p, "custom", false)));
					r.setIsDiyScreen("true".equals(getString(p, "diy", false)));
					r.setIsAD("true".equals(getString(p, "ad", false)));
					r.setDownloadTimel(Long.parseLong(AttributeReader.readString(p, "downloadtime", false, "100")));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/************************** 其它服务器数据 **************************/

	/**
	 * 分类列表 GetClass.xml：
	 * <pre>&lt;classes&gt; &lt;class id="分类id" name="名称" icon="图标网址" special="0|1"/&gt; ... &lt;/classes&gt;</pre>
	 */
	public static ArrayList<ScreenGroup> parseGroups(InputStream in, Context context) {
		ArrayList<ScreenGroup> list = new ArrayList<ScreenGroup>();
		try {
			XmlPullParser p = newParser(in);
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event == XmlPullParser.START_TAG && "class".equals(p.getName())) {
					ScreenGroup group = new ScreenGroup(getString(p, "id", true));
					group.setTypeName(getString(p, "name", false));
					group.setIconUrl(getString(p, "icon", false));
					group.setIsSpecialGroup("1".equals(getString(p, "special", false)));
					group.setIconPath(PathUtils.getGroupImagePath(group, context));
					list.add(group);
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 搜索热词 getLockKeywords.xml：
	 * <pre>&lt;keywords&gt; &lt;keyword name="热词"/&gt; ... &lt;/keywords&gt;</pre>
	 */
	public static String[] parseKeywords(InputStream in) {
		ArrayList list = new ArrayList();
		try {
			XmlPullParser p = newParser(in);
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event == XmlPullParser.START_TAG && "keyword".equals(p.getName())) {
					list.add(getString(p, "name", true));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * 广告资料 getAd.xml：
	 * <pre>
	 * &lt;ads&gt;
	 *   &lt;ad id="" title="" name="" package="" version="" size="2.22MB" message="介绍" download="安装包网址" icon=""
	 *       click="" open="" poster="" install="" report="" background=""&gt;
	 *     &lt;image url="图片网址"/&gt; ...
	 *   &lt;/ad&gt;
	 * &lt;/ads&gt;
	 * </pre>
	 */
	public static List parseAdInfoList(InputStream in) {
		List list = new ArrayList();
		try {
			XmlPullParser p = newParser(in);
			AdInfo info = null;
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				if ("ad".equals(p.getName())) {
					info = new AdInfo();
					info.setAdId(getString(p, "id", true));
					info.setTitle(getString(p, "title", false));
					info.setName(getString(p, "name", false));
					info.setPackageName(getString(p, "package", false));
					info.setVersion(getString(p, "version", false));
					info.setSize(getString(p, "size", false));
					info.setMessage(getString(p, "message", false));
					info.setDownloadUrl(getString(p, "download", false));
					info.setIconUrl(getString(p, "icon", false));
					info.setClickUrl(getString(p, "click", false));
					info.setOpenUrl(getString(p, "open", false));
					info.setPosterUrl(getString(p, "poster", false));
					info.setInstallUrl(getString(p, "install", false));
					info.setReportUrl(getString(p, "report", false));
					info.setBackgroundUrl(getString(p, "background", false));
					list.add(info);
				} else if ("image".equals(p.getName()) && info != null) {
					info.getImageUrls().add(getString(p, "url", true));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 欢迎页的推广配置 assets/&lt;目录&gt;/market_message.xml：
	 * <pre>&lt;market_message value="assets里推广图片的路径"/&gt;</pre>
	 * 取第一个带 value 属性的元素。
	 */
	public static StringHolder parseXml(InputStream in) {
		StringHolder holder = new StringHolder();
		try {
			XmlPullParser p = newParser(in);
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event == XmlPullParser.START_TAG && getString(p, "value", false) != null) {
					holder.setValue(getString(p, "value", false));
					break;
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return holder;
	}

	/**
	 * 解锁区域 rects.xml（UnlockGroup 写出的格式）：
	 * <pre>
	 * &lt;rects unock="版本"&gt;
	 *   &lt;rect id="" code=""&gt;
	 *     &lt;down_rect tx="" ty="" bx="" by=""/&gt;
	 *     &lt;up_rect operation="" tx="" ty="" bx="" by="" id=""/&gt; ...
	 *   &lt;/rect&gt;
	 * &lt;/rects&gt;
	 * </pre>
	 * 坐标按 scaler 换算。
	 * @return 版本(unock)，没有文件时为空串
	 */
	public static String parseRects(InputStream in, ArrayList rects, AnimParent scaler) {
		String version = "";
		if (in == null) {
			return version;
		}
		try {
			XmlPullParser p = newParser(in);
			TouchArea area = null;
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = p.getName();
				if ("rects".equals(tag)) {
					version = AttributeReader.readString(p, "unock", false, "");
				} else if ("rect".equals(tag)) {
					area = new TouchArea();
					area.setId(AttributeReader.readString(p, "id", false, ""));
					area.setCode(getString(p, "code", false));
					rects.add(area);
				} else if ("down_rect".equals(tag)) {
					area.setDownRect(new DownRect(getInt(p, "tx", true), getInt(p, "ty", true),
							getInt(p, "bx", true), getInt(p, "by", true), scaler));
				} else if ("up_rect".equals(tag)) {
					area.addUpRect(new UpRect(getInt(p, "tx", true), getInt(p, "ty", true),
							getInt(p, "bx", true), getInt(p, "by", true),
							getInt(p, "operation", true), getString(p, "id", false), scaler));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/************************** 服务器网址 **************************/

	private static String pageQuery(int pageNum, int pageSize) {
		return "pageNum=" + pageNum + "&packNumForOnePage=" + pageSize;
	}

	/** 排行榜（第 pageNum 页，每页 pageSize 个），返回格式见 parseResources */
	public static String getTopListUrl(int pageNum, int pageSize, Context context) {
		return SERVER + "GetTopList.xml?" + pageQuery(pageNum, pageSize);
	}

	/** 最新主题 */
	public static String getNewListUrl(int pageNum, int pageSize, Context context) {
		return SERVER + "GetNewList.xml?" + pageQuery(pageNum, pageSize);
	}

	/** 搜索，key 已编码（逗号分隔的关键字） */
	public static String getSearchUrl(int pageNum, int pageSize, String key, Context context) {
		return SERVER + "GetSearchList.xml?key=" + key + "&" + pageQuery(pageNum, pageSize);
	}

	/** 与关键字相关的推荐主题 */
	public static String getRecommendUrl(String keyword, Context context) {
		return SERVER + "GetRecommendList.xml?keyword=" + Uri.encode(keyword);
	}

	/** 某分类的主题 */
	public static String getClassListUrl(String classId, int pageNum, int pageSize, Context context) {
		return SERVER + "GetClassList.xml?id=" + classId + "&" + pageQuery(pageNum, pageSize);
	}

	/************************** xml属性 **************************/

	/**
	 * @return 属性值，没有时为 null
	 * @throws IllegalArgumentException 必需的属性没有时
	 */
	public static String getString(XmlPullParser parser, String name, boolean required) {
		String value = parser.getAttributeValue(null, name);
		if (value == null && required) {
			throw new IllegalArgumentException("缺少属性 " + name + " : " + parser.getName());
		}
		return value;
	}

	/** 同 getString(XmlPullParser, String, boolean) */
	public static String readString(XmlPullParser parser, String name, boolean required) {
		return getString(parser, name, required);
	}

	/** 属性没有或不是数字时抛出 NumberFormatException */
	public static int getInt(XmlPullParser parser, String name, boolean required) {
		return Integer.parseInt(getString(parser, name, required));
	}

	public static float getFloat(XmlPullParser parser, String name, boolean required) {
		return Float.parseFloat(getString(parser, name, required));
	}

	/************************** 组件（作品部件）的路径 **************************/

	/** 某类组件的本地目录，每个组件在其中占一个以id命名的子目录 */
	public static String getLocalFolder(String classId) {
		return PathUtils.getDownloadDir() + "/assembly/" + classId;
	}

	private static String assemblyDir(ScreenAssembly assembly) {
		return getLocalFolder(assembly.getClassId()) + "/" + assembly.getId();
	}

	/** 组件的资源文件（图片、音效，或密码皮肤、边框、字体的zip包） */
	public static String getResourcePath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/resource";
	}

	/** 同 getResourcePath：组件下载后就存在那里 */
	public static String getDownloadPath(ScreenAssembly assembly, Context context) {
		return getResourcePath(assembly, context);
	}

	/** 同 getResourcePath：应用密码皮肤时由此解到皮肤目录 */
	public static String getAssemblySource(ScreenAssembly assembly, Context context) {
		return getResourcePath(assembly, context);
	}

	public static String getSmallPicturePath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/small.jpg";
	}

	public static String getBigPicturePath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/big.jpg";
	}

	/** 组件说明，EditorStateManager.saveAssemblyXml 写、parseAssembly 读 */
	public static String getDescriptionPath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/description.xml";
	}

	/** 同 getDescriptionPath */
	public static String getInfoPath(ScreenAssembly assembly, Context context) {
		return getDescriptionPath(assembly, context);
	}

	/** 语音密码的头像（截图存放处） */
	public static String getPhotoPath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/voice_photo.png";
	}

	/** 同 getPhotoPath */
	public static String getVoiceShotPath(ScreenAssembly assembly, Context context) {
		return getPhotoPath(assembly, context);
	}

	/** 九宫格按键按下的图片（截图存放处） */
	public static String getPressPicturePath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/nine_press.png";
	}

	/** 同 getPressPicturePath */
	public static String getNinePasswordShotPath(ScreenAssembly assembly, Context context) {
		return getPressPicturePath(assembly, context);
	}

	/** 九宫格按键的图片（截图存放处） */
	public static String getButtonPicturePath(ScreenAssembly assembly, Context context) {
		return assemblyDir(assembly) + "/nine_button.png";
	}

	/** 同 getButtonPicturePath */
	public static String getNinePartShotPath(ScreenAssembly assembly, Context context) {
		return getButtonPicturePath(assembly, context);
	}

	/** 数字密码某个按键的图片（截图存放处） */
	public static String getPartImagePath(ScreenAssembly assembly, AssemblyPart part, Context context) {
		return assemblyDir(assembly) + "/button_" + part.getId() + ".png";
	}

	/** 按键图片的变体，如 "useAll" 为所有按键共用的图片 */
	public static String getPartImagePath(ScreenAssembly assembly, AssemblyPart part, Context context, String variant) {
		return assemblyDir(assembly) + "/button_" + variant + ".png";
	}

	/** 同 getPartImagePath(assembly, part, context) */
	public static String getButtonShotPath(ScreenAssembly assembly, AssemblyPart part, Context context) {
		return getPartImagePath(assembly, part, context);
	}

	/** 密码皮肤的边框包解压目录 */
	public static String getOutlineFolder(ScreenAssembly skin, Context context) {
		return assemblyDir(skin) + "/outline";
	}

	public static String getOutlineNormalPath(ScreenAssembly skin, Context context) {
		return getOutlineFolder(skin, context) + "/btn_normal_fg.png";
	}

	public static String getOutlinePressPath(ScreenAssembly skin, Context context) {
		return getOutlineFolder(skin, context) + "/btn_pressed_fg.png";
	}

	public static String getOutlineUnInputPath(ScreenAssembly skin, Context context) {
		return getOutlineFolder(skin, context) + "/input_1.png";
	}

	public static String getOutlineInputPath(ScreenAssembly skin, Context context) {
		return getOutlineFolder(skin, context) + "/input_2.png";
	}

	public static String getOutlinePhotoMaskPath(ScreenAssembly skin, Context context) {
		return getOutlineFolder(skin, context) + "/photo_outline.png";
	}

	/** 自定义组件类型的目录，每个类型在其中占一个以id命名的子目录 */
	public static String getCustomAssemblyRoot() {
		return PathUtils.getDownloadDir() + "/custom";
	}

	public static String getCustomTypeXmlPath(CustomAssemblyType type) {
		return getCustomAssemblyRoot() + "/" + type.getId() + "/custom.xml";
	}

	/** 同 getCustomTypeXmlPath */
	public static String getFilePath(CustomAssemblyType type) {
		return getCustomTypeXmlPath(type);
	}

	public static String getCustomTypeImagePath(CustomAssemblyType type) {
		return getCustomAssemblyRoot() + "/" + type.getId() + "/icon.png";
	}

	/**
	 * 把编辑好的密码皮肤打包为组件的资源文件：theme.xml（格式见 parseSkin）和它引用的各图片。
	 */
	public static boolean createAssemblyFiles(Context context, ScreenAssembly assembly) {
		try {
			new File(assemblyDir(assembly)).mkdirs();
			SkinPacker packer = new SkinPacker(getResourcePath(assembly, context));
			packer.pack((ScreenPasswordSkin) assembly);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 随机主题轮换用的两个目录（序号1和2）中不在使用的那个 */
	public static String getNextPathIndex(Context context) {
		int current = context.getSharedPreferences("randompath", Context.MODE_PRIVATE).getInt("current", 0);
		return current == 1 ? "2" : "1";
	}

	/************************** 密码皮肤 theme.xml **************************/

	private static String skinFile(String dir, XmlPullParser p, String name) {
		String file = getString(p, name, false);
		return file == null || file.length() == 0 ? "" : new File(dir, file).getPath();
	}

	/**
	 * 读密码皮肤 theme.xml，图片是相对皮肤目录 dir 的文件名：
	 * <pre>
	 * &lt;skin&gt;
	 *   &lt;number support="true|false"&gt;
	 *     &lt;outline normal="" press="" uninput="" input="" mask="" outline_mask="" photo_mask=""/&gt;
	 *     &lt;prompt normal="请输入密码" wrong="密码错误" color="#ffffff" size="20" shadow_size="0" shadow_color="#000000"/&gt;
	 *     &lt;button id="0" normal="" press="" text="0" color="#88ffffff" size="30" shadow_size="0" shadow_color="#000000"/&gt; ...
	 *   &lt;/number&gt;
	 *   &lt;nine support=""&gt; outline、prompt、button 同上
	 *     &lt;line normal_color="#47c9df" wrong_color="#fe6a78" width="" style=""/&gt;
	 *   &lt;/nine&gt;
	 *   &lt;voice support="" photo=""&gt; outline、prompt 同上
	 *     &lt;voice_button normal="" press="" bg_normal="" bg_press="" wait="" status=""&gt; &lt;anim image=""/&gt; ... &lt;/voice_button&gt;
	 *   &lt;/voice&gt;
	 * &lt;/skin&gt;
	 * </pre>
	 */
	public static void parseSkin(ScreenPasswordSkin skin, InputStream in, String dir) {
		try {
			XmlPullParser p = newParser(in);
			PartOutLine outline = null;
			PromptText prompt = null;
			ArrayList buttons = null;
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = p.getName();
				if ("number".equals(tag)) {
					PasswordNumberSkin number = skin.getNumberSkin();
					number.setSupport("true".equals(getString(p, "support", false)));
					outline = number.getPartOutLine();
					prompt = number.getPromptText();
					buttons = number.getButtons();
				} else if ("nine".equals(tag)) {
					NineLatticeSkin nine = skin.getNineSkin();
					nine.setSupport("true".equals(getString(p, "support", false)));
					outline = nine.getPartOutLine();
					prompt = nine.getPromptText();
					buttons = nine.getButtons();
				} else if ("voice".equals(tag)) {
					VoiceSkin voice = skin.getVoiceSkin();
					voice.setSupport("true".equals(getString(p, "support", false)));
					voice.setPhoto(skinFile(dir, p, "photo"));
					outline = voice.getPhotoOutLine();
					prompt = voice.getPromptText();
					buttons = null;
				} else if ("outline".equals(tag)) {
					outline.setPictureNormal(skinFile(dir, p, "normal"));
					outline.setPicturePress(skinFile(dir, p, "press"));
					outline.setUnInputImage(skinFile(dir, p, "uninput"));
					outline.setInputImage(skinFile(dir, p, "input"));
					outline.setShowPictureMask(skinFile(dir, p, "mask"));
					outline.setPictureOutLineMask(skinFile(dir, p, "outline_mask"));
					outline.setPhotoOutlineMask(skinFile(dir, p, "photo_mask"));
				} else if ("prompt".equals(tag)) {
					prompt.setNormalText(AttributeReader.readString(p, "normal", false, prompt.getNormalText()));
					prompt.setWrongText(AttributeReader.readString(p, "wrong", false, prompt.getWrongText()));
					prompt.setColor(AttributeReader.readString(p, "color", false, prompt.getColor()));
					prompt.setSize(AttributeReader.readInt(p, "size", false, prompt.getSize()));
					prompt.setShadowSize(AttributeReader.readInt(p, "shadow_size", false, prompt.getShadowSize()));
					prompt.setShadowColor(AttributeReader.readString(p, "shadow_color", false, prompt.getShadowColor()));
				} else if ("button".equals(tag)) {
					PasswordButton button = new PasswordButton(getString(p, "id", true));
					button.setPictureNormal(skinFile(dir, p, "normal"));
					button.setPicturePress(skinFile(dir, p, "press"));
					button.setText(AttributeReader.readString(p, "text", false, button.getText()));
					button.setColor(AttributeReader.readString(p, "color", false, button.getColor()));
					button.setSize(AttributeReader.readInt(p, "size", false, button.getSize()));
					button.setShadowSize(AttributeReader.readInt(p, "shadow_size", false, button.getShadowSize()));
					button.setShadowColor(AttributeReader.readString(p, "shadow_color", false, button.getShadowColor()));
					buttons.add(button);
				} else if ("line".equals(tag)) {
					ConnectionLine line = skin.getNineSkin().getConnectionLine();
					line.setLineNormalColor(AttributeReader.readString(p, "normal_color", false, line.getLineNormalColor()));
					line.setLineWrongColor(AttributeReader.readString(p, "wrong_color", false, line.getLineWrongColor()));
					line.setLineWidth(getString(p, "width", false));
					line.setLineStyle(getString(p, "style", false));
				} else if ("voice_button".equals(tag)) {
					VoiceButton button = skin.getVoiceSkin().getButton();
					button.setPictureNormal(skinFile(dir, p, "normal"));
					button.setPicturePress(skinFile(dir, p, "press"));
					button.setBackGroundPictureNormal(skinFile(dir, p, "bg_normal"));
					button.setBackGroundPicturePress(skinFile(dir, p, "bg_press"));
					button.setWaitPicture(skinFile(dir, p, "wait"));
					button.setStatus(getString(p, "status", false));
				} else if ("anim".equals(tag)) {
					skin.getVoiceSkin().getButton().addPressAnim(skinFile(dir, p, "image"));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把密码皮肤写成 theme.xml（格式见 parseSkin）并和引用的图片一起打进一个zip；
	 * 图片在包里按序号改名，同一个文件只放一次。
	 */
	private static final class SkinPacker {
		private final ZipOutputStream zip;
		private final XmlSerializer xml = Xml.newSerializer();
		private final StringWriter text = new StringWriter();
		private final HashMap names = new HashMap();

		SkinPacker(String zipPath) throws IOException {
			zip = new ZipOutputStream(new FileOutputStream(zipPath));
			xml.setOutput(text);
		}

		final void pack(ScreenPasswordSkin skin) throws IOException {
			xml.startDocument("utf-8", true);
			xml.startTag(null, "skin");
			PasswordNumberSkin number = skin.getNumberSkin();
			start("number", number.isSupport(), number.getPartOutLine(), number.getPromptText());
			buttons(number.getButtons());
			xml.endTag(null, "number");
			NineLatticeSkin nine = skin.getNineSkin();
			start("nine", nine.isSupport(), nine.getPartOutLine(), nine.getPromptText());
			ConnectionLine line = nine.getConnectionLine();
			xml.startTag(null, "line");
			attribute(xml, "normal_color", line.getLineNormalColor());
			attribute(xml, "wrong_color", line.getLineWrongColor());
			attribute(xml, "width", line.getLineWidth());
			attribute(xml, "style", line.getLineStyle());
			xml.endTag(null, "line");
			buttons(nine.getButtons());
			xml.endTag(null, "nine");
			VoiceSkin voice = skin.getVoiceSkin();
			xml.startTag(null, "voice");
			image("photo", voice.getPhoto());
			outlineAndPrompt(voice.isSupport(), voice.getPhotoOutLine(), voice.getPromptText());
			VoiceButton button = voice.getButton();
			xml.startTag(null, "voice_button");
			image("normal", button.getPictureNormal());
			image("press", button.getPicturePress());
			image("bg_normal", button.getBackGroundPictureNormal());
			image("bg_press", button.getBackGroundPicturePress());
			image("wait", button.getWaitPicture());
			attribute(xml, "status", button.getStatus());
			for (int i = 0; i < button.getPressAnim().size(); i++) {
				xml.startTag(null, "anim");
				image("image", (String) button.getPressAnim().get(i));
				xml.endTag(null, "anim");
			}
			xml.endTag(null, "voice_button");
			xml.endTag(null, "voice");
			xml.endTag(null, "skin");
			xml.endDocument();
			zip.putNextEntry(new ZipEntry("theme.xml"));
			zip.write(text.toString().getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
		}

		private void start(String tag, boolean support, PartOutLine outline, PromptText prompt) throws IOException {
			xml.startTag(null, tag);
			outlineAndPrompt(support, outline, prompt);
		}

		private void outlineAndPrompt(boolean support, PartOutLine outline, PromptText prompt) throws IOException {
			attribute(xml, "support", Boolean.valueOf(support));
			xml.startTag(null, "outline");
			image("normal", outline.getPictureNormal());
			image("press", outline.getPicturePress());
			image("uninput", outline.getUnInputImage());
			image("input", outline.getInputImage());
			image("mask", outline.getShowPictureMask());
			image("outline_mask", outline.getPictureOutLineMask());
			image("photo_mask", outline.getPhotoOutlineMask());
			xml.endTag(null, "outline");
			xml.startTag(null, "prompt");
			attribute(xml, "normal", prompt.getNormalText());
			attribute(xml, "wrong", prompt.getWrongText());
			attribute(xml, "color", prompt.getColor());
			attribute(xml, "size", Integer.valueOf(prompt.getSize()));
			attribute(xml, "shadow_size", Integer.valueOf(prompt.getShadowSize()));
			attribute(xml, "shadow_color", prompt.getShadowColor());
			xml.endTag(null, "prompt");
		}

		private void buttons(ArrayList buttons) throws IOException {
			for (int i = 0; i < buttons.size(); i++) {
				PasswordButton button = (PasswordButton) buttons.get(i);
				xml.startTag(null, "button");
				attribute(xml, "id", button.getId());
				image("normal", button.getPictureNormal());
				image("press", button.getPicturePress());
				attribute(xml, "text", button.getText());
				attribute(xml, "color", button.getColor());
				attribute(xml, "size", Integer.valueOf(button.getSize()));
				attribute(xml, "shadow_size", Integer.valueOf(button.getShadowSize()));
				attribute(xml, "shadow_color", button.getShadowColor());
				xml.endTag(null, "button");
			}
		}

		private void image(String name, String path) throws IOException {
			if (path == null || !new File(path).isFile()) {
				return;
			}
			String entry = (String) names.get(path);
			if (entry == null) {
				entry = names.size() + "_" + new File(path).getName();
				names.put(path, entry);
				zip.putNextEntry(new ZipEntry(entry));
				FileInputStream in = new FileInputStream(path);
				copy(in, zip);
				in.close();
				zip.closeEntry();
			}
			xml.attribute(null, name, entry);
		}
	}

	/************************** 入口、应用 **************************/

	/** 已载入的入口列表（不含被过滤的），没有载入时为 null */
	public static List<Entry> getEntryList(Context context, String listId) {
		return EntryManager.getInstance(context).getEntries(listId, -1);
	}

	/** 同 getEntryList */
	public static List getEntries(Context context, String listId) {
		return getEntryList(context, listId);
	}

	/** 载入入口列表，完成后广播 EntryManager.entryLoadedAction（extra "uri" 为列表id） */
	public static void prepareEntries(Context context, String[] listIds) {
		for (int i = 0; i < listIds.length; i++) {
			EntryManager.getInstance(context).loadAndBroadcast(listIds[i]);
		}
	}

	/** 预先载入入口列表（不广播） */
	public static void reportCodes(Context context, String[] listIds) {
		for (int i = 0; i < listIds.length; i++) {
			EntryManager.getInstance(context).load(listIds[i]);
		}
	}

	public static PackageInfo getArchivePackageInfo(Context context, String apkPath) {
		return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
	}

	/** 安装包对应的应用是否已经装上 */
	public static boolean checkApk(Context context, String apkPath) {
		PackageInfo info = getArchivePackageInfo(context, apkPath);
		return info != null && isPackageInstalled(context, info.packageName);
	}

	public static void deleteApk(Context context, String apkPath) {
		new File(apkPath).delete();
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 同 isPackageInstalled */
	public static boolean isAppInstalled(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	/** 同 isPackageInstalled：广告应用下载后是否已装上（界面显示"已安装--点击启动"） */
	public static boolean isApkDownloaded(Context context, String packageName) {
		return isPackageInstalled(context, packageName);
	}

	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/** 同 getLaunchIntent：打开播放器应用 */
	public static Intent getPlayerIntent(Context context, String packageName) {
		return getLaunchIntent(context, packageName);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static Intent homeIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		return intent;
	}

	/** 本应用是否是默认桌面 */
	public static boolean isDefaultHome(Activity activity) {
		return HomeLauncherManager.isHomePackage(activity, activity.getPackageName());
	}

	/** 取消本应用的默认桌面设置 */
	public static void clearHomeDefault(Activity activity) {
		activity.getPackageManager().clearPackagePreferredActivities(activity.getPackageName());
	}

	/** 所有桌面应用（ResolveInfo） */
	public static List queryHomeActivities(Context context) {
		return context.getPackageManager().queryIntentActivities(homeIntent(), 0);
	}

	/** 退出：回到系统桌面（调用者已关闭自己） */
	public static void exitApp(Activity activity) {
		Intent intent = homeIntent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/** 未读的未接来电数 */
	public static int getMissedCallCount(Context context) {
		Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
				CallLog.Calls.TYPE + "=" + CallLog.Calls.MISSED_TYPE + " AND " + CallLog.Calls.NEW + "=1", null, null);
		if (cursor == null) {
			return 0;
		}
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 评价项，读 assets/feedback.xml：
	 * <pre>&lt;feedback&gt; &lt;item title="标题" event="统计事件id"&gt; &lt;info text="选项"/&gt; ... &lt;/item&gt; ... &lt;/feedback&gt;</pre>
	 */
	public static void fillFeedbackItems(Context context, ArrayList items) {
		try {
			XmlPullParser p = newParser(context.getAssets().open("feedback.xml"));
			ResourceItem item = null;
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event == XmlPullParser.START_TAG && "item".equals(p.getName())) {
					item = new ResourceItem();
					item.setTitle(getString(p, "title", true));
					item.setEventId(getString(p, "event", true));
					items.add(item);
				} else if (event == XmlPullParser.START_TAG && "info".equals(p.getName())) {
					item.addInfo(getString(p, "text", true));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 弹出分享面板：内容取自 assets/&lt;content.getKey()&gt;/BeanFile.xml（"@" 换成描述），附上链接和配图；
	 * 不是用户主动点的分享（isEnabled 为 false）时面板带"下次不再显示"。
	 */
	public static void share(Activity activity, ShareContent content) {
		ShareMessage message = new ShareContentBuilder(activity).load(content.getKey(),
				content.getDescription(), content.getLink());
		if (content.getImage() != null) {
			message.setImage(drawableToBitmap(content.getImage()));
		}
		ShareManager.getInstance(activity).share(message, content.getContentType(), !content.isEnabled(), 0);
	}

	/************************** 设置、模式 **************************/

	/** 读 AndroidManifest 中 application 的 meta-data（广告平台的类型和id等），没有时为 null */
	public static String readString(Context context, String key) {
		try {
			android.os.Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** 广告使用权模式（DaEngine 保存在 ad_use_right/use_mode），默认 0 */
	public static int readUseMode(Context context) {
		return context.getSharedPreferences("ad_use_right", Context.MODE_PRIVATE).getInt("use_mode", 0);
	}

	/** 广告应用的下载模式，meta-data DA_MODE，2 为体验（试用）模式，默认 0 */
	public static int getMode(Context context) {
		String mode = readString(context, "DA_MODE");
		return mode == null ? 0 : Integer.parseInt(mode);
	}

	/** 同 getMode：2 为试用包 */
	public static int getType(Context context) {
		return getMode(context);
	}

	/** 音乐播放模式（MusicPlayer 保存在 musicInformation/mode） */
	public static int getPlayMode(Context context) {
		return context.getSharedPreferences("musicInformation", Context.MODE_PRIVATE).getInt("mode", 0);
	}

	/** 消息助手是否已开启：4.4起看通知使用权，之前看辅助功能 */
	public static boolean isHelpOpened(Context context) {
		return Build.VERSION.SDK_INT >= 19 ? HighVersionNotifyCenter.checkIsAssist(context)
				: SoftwareNoticeCenter.checkIsAssist(context);
	}

	/** 锁屏是否开启（设置 screen_switcher） */
	public static boolean isEnabled(Context context) {
		return SettingsStore.getInstance(context).getBoolean("screen_switcher").booleanValue();
	}

	public static ConvertUtils getInstance(Context context) {
		return new ConvertUtils(context);
	}

	/**
	 * 帮助问答列表（KeyValue：问题 → 解答网页），读 assets/help.xml：
	 * <pre>&lt;help&gt; &lt;item question="问题" url="解答网址"/&gt; ... &lt;/help&gt;</pre>
	 */
	public List getList() {
		List list = new ArrayList();
		try {
			XmlPullParser p = newParser(context.getAssets().open("help.xml"));
			for (int event = p.getEventType(); event != XmlPullParser.END_DOCUMENT; event = p.next()) {
				if (event == XmlPullParser.START_TAG && "item".equals(p.getName())) {
					KeyValue item = new KeyValue();
					item.setKey(getString(p, "question", true));
					item.setValue(getString(p, "url", true));
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/************************** 日志、提示、加解密 **************************/

	private static String tagOf(Object tag) {
		return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
	}

	/** @param tag 调用者（取类名）或标签 */
	public static void log(Object tag, String msg) {
		Log.i(tagOf(tag), msg);
	}

	public static void logError(Object tag, String msg) {
		Log.e(tagOf(tag), msg);
	}

	/** 调用者手里没有 Context，提示写进错误日志，同 logError */
	public static void toast(Object tag, String msg) {
		logError(tag, msg);
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** AES（16字节密钥） */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	/** 小写十六进制的md5 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (int i = 0; i < digest.length; i++) {
				hex.append(Integer.toHexString((digest[i] & 0xff) | 0x100).substring(1));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
