// Stand-in for the app maker's content, entry, ad, update, order and statistics servers: one local HTTP server whose answers are computed from a data folder and the request's parameters.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * 代替应用作者的各个服务器（主题内容、入口、广告、更新、兑换订单、统计、天气）。
 * 应用设置了系统属性 screensaver.server 时，DownloadManager.resolveUrl 把代码里的固定主机换成本服务器，
 * 路径和参数不变，所以这里只按路径分派。回答里的链接用代码自己的主机 {@link #HOST}，同样经 resolveUrl 回到这里。
 * <p>
 * 数据目录（纯文本，图片按颜色生成，zip现打）：
 * <pre>
 * classes.txt                 分类：类型|id|名称|图标颜色|special
 * themes/&lt;id&gt;/theme.properties 主题资料（name class keywords author likes date colour introduction level paypoint version）
 * themes/&lt;id&gt;/...             主题包的内容（modules.xml 等）；"x.png.colour"（内容 "#rrggbb 宽x高"）打包时换成图片 x.png
 * entries/&lt;列表id&gt;.txt        入口列表，每个 [入口id] 一段 键=值
 * ads/&lt;id&gt;/ad.properties      广告资料；安装包是该目录打成的zip
 * updates/&lt;应用名&gt;/update.properties  最新版本与说明；安装包是该目录打成的zip
 * components/&lt;id&gt;/component.properties DIY组件；file=文件名 时资源是该文件（如声音），目录里另有文件时资源是zip，否则是按颜色生成的图片
 * customtypes.txt diybg.txt guides.txt weather.txt pages/&lt;名称&gt;.html
 * order/order.properties order/presents.txt order/prizes.txt order/attribution.txt order/review.txt
 * </pre>
 * 赞和订单只记在内存里。
 */
public final class ContentServer implements HttpHandler {

	/** 回答里链接用的主机：代码的内容服务器地址 */
	private static final String HOST = "http://203.0.113.10";

	private static final String XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";

	private final File dataDir;
	private HttpServer http;
	private ExecutorService workers;

	/** 主题id → 本次运行收到的赞 */
	private final Map<String, Integer> likes = new HashMap<String, Integer>();
	private final List<Order> orders = new ArrayList<Order>();
	/** 奖池id → 本次运行的抽奖次数 */
	private final Map<String, Integer> draws = new HashMap<String, Integer>();

	private ContentServer(File dataDir) {
		this.dataDir = dataDir;
	}

	/**
	 * 在 127.0.0.1 上启动。
	 * @param port 0 表示任一空闲端口
	 */
	public static ContentServer start(File dataDir, int port) throws IOException {
		ContentServer server = new ContentServer(dataDir);
		server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.workers = Executors.newCachedThreadPool();
		server.http.setExecutor(server.workers);
		server.http.createContext("/", server);
		server.http.start();
		return server;
	}

	/** 如 http://127.0.0.1:8765，即系统属性 screensaver.server 的值 */
	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		workers.shutdownNow();
	}

	/** 手动运行：java -cp ... server.ContentServer [数据目录] [端口] */
	public static void main(String[] args) throws IOException {
		File dir = new File(args.length > 0 ? args[0] : "stubs/server-data");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
		System.out.println(start(dir, port).base());
	}

	/************************** 请求分派 **************************/

	/** 一个回答：内容类型和数据 */
	private static final class Reply {
		final String type;
		final byte[] data;

		Reply(String type, byte[] data) {
			this.type = type;
			this.data = data;
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = readAll(exchange.getRequestBody());
			Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(params(new String(body, "UTF-8")));
			}
			Reply reply = answer(exchange.getRequestURI().getPath(), q, body);
			if (reply == null) {
				reply = new Reply("text/plain; charset=utf-8", "not found".getBytes("UTF-8"));
				send(exchange, 404, reply);
			} else {
				send(exchange, 200, reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, new Reply("text/plain; charset=utf-8", String.valueOf(e).getBytes("UTF-8")));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, Reply reply) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(status, reply.data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.data);
		out.close();
	}

	/** @return 回答，没有这个路径或id时为 null（404） */
	private Reply answer(String path, Map<String, String> q, byte[] body) throws IOException {
		if ("/GetClass.xml".equals(path)) {
			return classes(q.get("type"));
		} else if ("/GetTopList.xml".equals(path)) {
			return themeList(sortByLikes(themes()), q);
		} else if ("/GetNewList.xml".equals(path)) {
			return themeList(sortByDate(themes()), q);
		} else if ("/GetSearchList.xml".equals(path)) {
			return themeList(sortByLikes(search(q.get("key"))), q);
		} else if ("/GetRecommendList.xml".equals(path)) {
			return themeList(sortByLikes(recommend(q.get("keyword"))), q);
		} else if ("/GetClassList.xml".equals(path)) {
			return classList(q);
		} else if ("/getLockKeywords.xml".equals(path)) {
			return keywords(q);
		} else if ("/likeCountLock.html".equals(path)) {
			return like(q.get("id"));
		} else if ("/search.html".equals(path)) {
			return searchPage(q.get("key"));
		} else if ("/share.html".equals(path)) {
			return sharePage(q.get("id"));
		} else if ("/shareApk.html".equals(path)) {
			return appPage();
		} else if ("/ApkUpload/GetHtmlPath.Html".equals(path)) {
			return versionPage(q.get("version"));
		} else if ("/GetDownloadImgs.xml".equals(path)) {
			return diyImages(q);
		} else if ("/LockCustomGet.json".equals(path)) {
			return customTypes();
		} else if ("/ComponentGetByClassId.json".equals(path)) {
			return componentsByClass(q);
		} else if ("/ComponentGetByLockId.json".equals(path)) {
			return componentsByLock(q);
		} else if ("/EntranceReturn/getEntrance.xml".equals(path)) {
			return entries(q.containsKey("id") ? q.get("id") : q.get("tempid"));
		} else if ("/EntranceReturn/getAd.xml".equals(path)) {
			return ad(q.get("id"));
		} else if ("/EntranceReturn/adInstall.html".equals(path)) {
			return installReport(q);
		} else if ("/file/downloadXml/apkUpdate.xml".equals(path)) {
			return updates();
		} else if ("/HtmlGetByPh.json".equals(path)) {
			return phoneGuide(q.get("phoneBrand"), q.get("phoneModel"));
		} else if ("/HtmlGetBySoft.json".equals(path)) {
			return softGuide(q.get("packageName"));
		} else if ("/microservice/weather".equals(path)) {
			return weather(q.get("cityid"));
		} else if (path.startsWith("/OrderReturn/")) {
			return order(path.substring("/OrderReturn/".length()), q, body);
		} else if (path.startsWith("/file/")) {
			return file(path.substring("/file/".length()));
		}
		return null;
	}

	/************************** 数据目录 **************************/

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static String readText(File file) throws IOException {
		return new String(readAll(new FileInputStream(file)), "UTF-8");
	}

	/** @return 文件的属性，没有文件时为 null */
	private static Properties props(File file) throws IOException {
		if (!file.isFile()) {
			return null;
		}
		Properties p = new Properties();
		Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
		p.load(reader);
		reader.close();
		return p;
	}

	/** 以 | 分隔的表格，跳过空行和 # 开头的行；没有文件时为空表 */
	private List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		File file = new File(dataDir, name);
		if (!file.isFile()) {
			return rows;
		}
		for (String line : readText(file).split("\r?\n")) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				rows.add(line.split("\\|", -1));
			}
		}
		return rows;
	}

	/** 表格中第 column 列等于 value 的第一行，没有时为 null */
	private String[] row(String name, int column, String value) throws IOException {
		for (String[] r : table(name)) {
			if (r[column].equals(value)) {
				return r;
			}
		}
		return null;
	}

	/** 目录下的子目录名，排好序 */
	private List<String> folders(String name) {
		List<String> list = new ArrayList<String>();
		String[] names = new File(dataDir, name).list();
		if (names != null) {
			for (String n : names) {
				if (new File(dataDir, name + "/" + n).isDirectory()) {
					list.add(n);
				}
			}
		}
		Collections.sort(list);
		return list;
	}

	private static Map<String, String> params(String query) throws UnsupportedEncodingException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(decode(key), decode(value));
		}
		return map;
	}

	private static String decode(String text) throws UnsupportedEncodingException {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException e) {
			// 没有编码的参数（如入口地址里的 hobby）原样保留
			return text;
		}
	}

	private static int intParam(Map<String, String> q, String name, int def) {
		try {
			return Integer.parseInt(q.get(name));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** 第 pageNum 页（从1起），每页 sizeKey 个；没有分页参数时为全部 */
	private static <T> List<T> page(List<T> all, Map<String, String> q, String sizeKey) {
		int size = intParam(q, sizeKey, all.size());
		int from = (intParam(q, "pageNum", 1) - 1) * size;
		if (size <= 0 || from < 0 || from >= all.size()) {
			return new ArrayList<T>();
		}
		return all.subList(from, Math.min(from + size, all.size()));
	}

	/************************** 输出 **************************/

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 写元素的开始标签，属性为名值对，值为 null 的属性不写 */
	private static void start(StringBuilder b, String name, String... attrs) {
		b.append('<').append(name);
		for (int i = 0; i < attrs.length; i += 2) {
			if (attrs[i + 1] != null) {
				b.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
			}
		}
		b.append('>');
	}

	/** 写一个空元素，属性同 start */
	private static void tag(StringBuilder b, String name, String... attrs) {
		start(b, name, attrs);
		b.insert(b.length() - 1, '/');
	}

	/** 写一个只有文字的元素，文字为 null 时不写 */
	private static void text(StringBuilder b, String name, String value) {
		if (value != null) {
			b.append('<').append(name).append('>').append(esc(value)).append("</").append(name).append('>');
		}
	}

	private static String jsonString(String text) {
		StringBuilder b = new StringBuilder("\"");
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				b.append('\\').append(c);
			} else if (c < 0x20) {
				b.append(String.format("\\u%04x", (int) c));
			} else {
				b.append(c);
			}
		}
		return b.append('"').toString();
	}

	/** JSON对象，参数为名值对；String 值加引号，数字和布尔值原样 */
	private static String json(Object... pairs) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			if (i > 0) {
				b.append(',');
			}
			b.append(jsonString((String) pairs[i])).append(':');
			b.append(pairs[i + 1] instanceof String ? jsonString((String) pairs[i + 1]) : String.valueOf(pairs[i + 1]));
		}
		return b.append('}').toString();
	}

	private static String jsonArray(List<String> objects) {
		StringBuilder b = new StringBuilder("[");
		for (int i = 0; i < objects.size(); i++) {
			b.append(i > 0 ? "," : "").append(objects.get(i));
		}
		return b.append(']').toString();
	}

	private static Reply xml(StringBuilder b) throws IOException {
		return new Reply("text/xml; charset=utf-8", b.toString().getBytes("UTF-8"));
	}

	private static Reply json(String text) throws IOException {
		return new Reply("application/json; charset=utf-8", text.getBytes("UTF-8"));
	}

	private static Reply html(String title, String body) throws IOException {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>";
		return new Reply("text/html; charset=utf-8", page.getBytes("UTF-8"));
	}

	/** 纯色图片；spec 为 "#rrggbb" 或 "#rrggbb 宽x高" */
	private static byte[] png(String spec, int width, int height) throws IOException {
		String[] parts = spec.trim().split("\\s+");
		if (parts.length > 1) {
			String[] size = parts[1].split("x");
			width = Integer.parseInt(size[0]);
			height = Integer.parseInt(size[1]);
		}
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.decode(parts[0]));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Reply png(String spec) throws IOException {
		return spec == null ? null : new Reply("image/png", png(spec, 96, 96));
	}

	/**
	 * 把目录打成zip：跳过名为 skip 的文件，"x.colour" 换成按其颜色生成的图片 x；
	 * extraName 不为 null 时先放入该项。
	 */
	private static byte[] zip(File dir, String skip, String extraName, String extra) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		if (extraName != null) {
			zip.putNextEntry(new ZipEntry(extraName));
			zip.write(extra.getBytes("UTF-8"));
			zip.closeEntry();
		}
		addFolder(zip, dir, "", skip);
		zip.close();
		return bytes.toByteArray();
	}

	private static void addFolder(ZipOutputStream zip, File dir, String prefix, String skip) throws IOException {
		String[] names = dir.list();
		Arrays.sort(names);
		for (String name : names) {
			File file = new File(dir, name);
			if (file.isDirectory()) {
				addFolder(zip, file, prefix + name + "/", skip);
			} else if (name.endsWith(".colour")) {
				zip.putNextEntry(new ZipEntry(prefix + name.substring(0, name.length() - ".colour".length())));
				zip.write(png(readText(file), 1, 1));
				zip.closeEntry();
			} else if (!name.equals(skip)) {
				zip.putNextEntry(new ZipEntry(prefix + name));
				zip.write(readAll(new FileInputStream(file)));
				zip.closeEntry();
			}
		}
	}

	/** 如 "3.2K"、"1.25M" */
	private static String size(int bytes) {
		return bytes < 1024 * 1024 ? String.format("%.1fK", bytes / 1024f)
				: String.format("%.2fM", bytes / (1024f * 1024f));
	}

	/************************** 主题 **************************/

	private static final class Theme {
		String id;
		File dir;
		Properties p;

		String get(String key) {
			return p.getProperty(key);
		}

		List<String> list(String key) {
			return Arrays.asList(p.getProperty(key, "").split(","));
		}
	}

	private List<Theme> themes() throws IOException {
		List<Theme> list = new ArrayList<Theme>();
		for (String id : folders("themes")) {
			Theme theme = theme(id);
			if (theme != null) {
				list.add(theme);
			}
		}
		return list;
	}

	/** @return 主题，没有时为 null */
	private Theme theme(String id) throws IOException {
		if (id == null || id.contains("/") || id.contains("..")) {
			return null;
		}
		File dir = new File(dataDir, "themes/" + id);
		Properties p = props(new File(dir, "theme.properties"));
		if (p == null) {
			return null;
		}
		Theme theme = new Theme();
		theme.id = id;
		theme.dir = dir;
		theme.p = p;
		return theme;
	}

	private synchronized int likes(Theme theme) {
		Integer added = likes.get(theme.id);
		return Integer.parseInt(theme.get("likes")) + (added == null ? 0 : added.intValue());
	}

	private List<Theme> sortByLikes(List<Theme> list) {
		Collections.sort(list, new Comparator<Theme>() {
			@Override
			public int compare(Theme a, Theme b) {
				return likes(b) - likes(a);
			}
		});
		return list;
	}

	private static List<Theme> sortByDate(List<Theme> list) {
		Collections.sort(list, new Comparator<Theme>() {
			@Override
			public int compare(Theme a, Theme b) {
				return b.get("date").compareTo(a.get("date"));
			}
		});
		return list;
	}

	/** 名称或关键字含有任一词（逗号分隔，不分大小写）的主题 */
	private List<Theme> search(String key) throws IOException {
		List<Theme> found = new ArrayList<Theme>();
		for (Theme theme : themes()) {
			String text = (theme.get("name") + "," + theme.get("keywords")).toLowerCase();
			for (String word : (key == null ? "" : key).toLowerCase().split(",")) {
				if (word.trim().length() > 0 && text.contains(word.trim())) {
					found.add(theme);
					break;
				}
			}
		}
		return found;
	}

	/** 与 keyword 相关的主题：keyword 是主题id、分类id、名称或其中一个关键字 */
	private List<Theme> recommend(String keyword) throws IOException {
		List<Theme> found = new ArrayList<Theme>();
		for (Theme theme : themes()) {
			if (theme.id.equals(keyword) || theme.get("name").equals(keyword) || theme.list("class").contains(keyword)
					|| theme.list("keywords").contains(keyword)) {
				found.add(theme);
			}
		}
		return found;
	}

	private Reply classList(Map<String, String> q) throws IOException {
		String id = q.get("id");
		boolean known = false;
		for (String[] c : table("classes.txt")) {
			known |= c[1].equals(id);
		}
		if (!known) {
			return null;
		}
		List<Theme> found = new ArrayList<Theme>();
		for (Theme theme : themes()) {
			if (theme.list("class").contains(id)) {
				found.add(theme);
			}
		}
		return themeList(sortByDate(found), q);
	}

	/** 主题列表，格式见 ConvertUtils.parseResources；按 pageNum/packNumForOnePage 分页 */
	private Reply themeList(List<Theme> all, Map<String, String> q) throws IOException {
		StringBuilder b = new StringBuilder(XML).append("<list>");
		for (Theme theme : page(all, q, "packNumForOnePage")) {
			description(b, theme, true);
		}
		return xml(b.append("</list>"));
	}

	/** 一个主题的 sub 元素；列表里带 id，主题包里的 description.xml 不带（id 为所在目录名） */
	private void description(StringBuilder b, Theme theme, boolean withId) throws IOException {
		String name = theme.get("name");
		String url = HOST + "/file/lock/" + theme.id;
		start(b, "sub", "id", withId ? theme.id : null);
		tag(b, "prjocet", "name", name, "icon_title", name);
		tag(b, "author", "authorname", theme.get("author"));
		tag(b, "secretword", "key", name);
		tag(b, "integral", "paypoint", theme.p.getProperty("paypoint", "0"));
		tag(b, "version", "workversion", theme.p.getProperty("version", "1.0"));
		tag(b, "capacity", "worksize", withId ? size(themeZip(theme).length) : null);
		tag(b, "lasttime", "modification", theme.get("date"));
		tag(b, "download", "time", "0");
		tag(b, "websitetype", "resourcetype", theme.list("class").get(0));
		tag(b, "bgstyle", "stylechange", "-1");
		tag(b, "info", "introduction", theme.p.getProperty("introduction", ""), "keywords", theme.get("keywords"),
				"description", theme.p.getProperty("introduction", ""), "like", String.valueOf(likes(theme)),
				"level", theme.p.getProperty("level", "0"));
		tag(b, "picture", "small", url + "_s.png", "big", url + "_b.png", "resource", url + ".zip");
		b.append("</sub>");
	}

	/** 主题包：主题目录（除 theme.properties）加上生成的 description.xml */
	private byte[] themeZip(Theme theme) throws IOException {
		StringBuilder b = new StringBuilder(XML);
		description(b, theme, false);
		return zip(theme.dir, "theme.properties", "description.xml", b.toString());
	}

	private Reply classes(String type) throws IOException {
		StringBuilder b = new StringBuilder(XML).append("<classes>");
		for (String[] c : table("classes.txt")) {
			if (c[0].equals(type)) {
				tag(b, "class", "id", c[1], "name", c[2], "icon", HOST + "/file/class/" + c[1] + ".png", "special", c[4]);
			}
		}
		return xml(b.append("</classes>"));
	}

	/** 搜索热词：所有主题的关键字，按用到它的主题数、再按这些主题的赞数排序 */
	private Reply keywords(Map<String, String> q) throws IOException {
		final Map<String, int[]> counts = new LinkedHashMap<String, int[]>();
		for (Theme theme : themes()) {
			for (String word : theme.list("keywords")) {
				int[] c = counts.get(word);
				if (c == null) {
					c = new int[2];
					counts.put(word, c);
				}
				c[0]++;
				c[1] += likes(theme);
			}
		}
		List<String> words = new ArrayList<String>(counts.keySet());
		Collections.sort(words, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				int[] ca = counts.get(a), cb = counts.get(b);
				return ca[0] != cb[0] ? cb[0] - ca[0] : cb[1] - ca[1];
			}
		});
		StringBuilder b = new StringBuilder(XML).append("<keywords>");
		for (String word : page(words, q, "packNumForOnePage")) {
			tag(b, "keyword", "name", word);
		}
		return xml(b.append("</keywords>"));
	}

	/** 赞一次，回答新的赞数 */
	private Reply like(String id) throws IOException {
		Theme theme = theme(id);
		if (theme == null) {
			return null;
		}
		synchronized (this) {
			Integer added = likes.get(id);
			likes.put(id, Integer.valueOf(added == null ? 1 : added.intValue() + 1));
		}
		return new Reply("text/html; charset=utf-8", String.valueOf(likes(theme)).getBytes("UTF-8"));
	}

	private Reply sharePage(String id) throws IOException {
		Theme theme = theme(id);
		if (theme == null) {
			return null;
		}
		String url = HOST + "/file/lock/" + theme.id;
		return html(theme.get("name"), "<h3>" + esc(theme.get("name")) + "</h3><p>作者：" + esc(theme.get("author"))
				+ "</p><p>" + esc(theme.p.getProperty("introduction", "")) + "</p><img src=\"" + url + "_b.png\"/>"
				+ "<p><a href=\"" + url + ".zip\">下载主题</a></p>");
	}

	/************************** 应用更新、网页 **************************/

	private List<Properties> updateList(List<String> names) throws IOException {
		List<Properties> list = new ArrayList<Properties>();
		for (String name : folders("updates")) {
			Properties p = props(new File(dataDir, "updates/" + name + "/update.properties"));
			if (p != null) {
				names.add(name);
				list.add(p);
			}
		}
		return list;
	}

	/** apkUpdate.xml，格式见 UpdateDownloadListener */
	private Reply updates() throws IOException {
		List<String> names = new ArrayList<String>();
		List<Properties> list = updateList(names);
		StringBuilder b = new StringBuilder(XML).append("<apks>");
		for (int i = 0; i < list.size(); i++) {
			b.append("<apk>");
			text(b, "name", names.get(i));
			text(b, "version", list.get(i).getProperty("version"));
			text(b, "info", list.get(i).getProperty("info"));
			text(b, "url", HOST + "/file/apk/" + names.get(i) + ".apk");
			b.append("</apk>");
		}
		return xml(b.append("</apks>"));
	}

	/** 搜索门户的网页搜索结果：名称或关键字含有 key 的主题 */
	private Reply searchPage(String key) throws IOException {
		StringBuilder b = new StringBuilder("<h3>搜索 ").append(esc(key)).append("</h3>");
		for (Theme theme : sortByLikes(search(key))) {
			b.append("<p><a href=\"").append(HOST).append("/share.html?id=").append(theme.id).append("\">")
					.append(esc(theme.get("name"))).append("</a></p>");
		}
		return html("搜索 " + key, b.toString());
	}

	/** 分享出去的应用下载页 */
	private Reply appPage() throws IOException {
		List<String> names = new ArrayList<String>();
		List<Properties> list = updateList(names);
		StringBuilder b = new StringBuilder("<h3>拉风锁屏</h3>");
		for (int i = 0; i < list.size(); i++) {
			b.append("<p><a href=\"").append(HOST).append("/file/apk/").append(esc(names.get(i))).append(".apk\">下载 ")
					.append(esc(names.get(i))).append(" (").append(esc(list.get(i).getProperty("version"))).append(")</a></p>");
		}
		return html("拉风锁屏", b.toString());
	}

	/** 版本为数字时列出比它新的版本的说明，否则是 pages/&lt;version&gt;.html */
	private Reply versionPage(String version) throws IOException {
		if (version == null || version.contains("/")) {
			return null;
		}
		long installed;
		try {
			installed = Long.parseLong(version);
		} catch (NumberFormatException e) {
			File page = new File(dataDir, "pages/" + version + ".html");
			return !page.isFile() ? null
					: new Reply("text/html; charset=utf-8", readAll(new FileInputStream(page)));
		}
		List<String> names = new ArrayList<String>();
		List<Properties> list = updateList(names);
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (Long.parseLong(list.get(i).getProperty("version")) > installed) {
				b.append("<h3>").append(esc(names.get(i))).append(' ').append(esc(list.get(i).getProperty("version")))
						.append("</h3><ul>");
				for (String line : list.get(i).getProperty("info").split(",")) {
					b.append("<li>").append(esc(line)).append("</li>");
				}
				b.append("</ul>");
			}
		}
		return html("更新说明", b.length() == 0 ? "<p>已是最新版本</p>" : b.toString());
	}

	private Reply phoneGuide(String brand, String model) throws IOException {
		for (String[] g : table("guides.txt")) {
			if ("phone".equals(g[0]) && g[1].equalsIgnoreCase(brand) && ("*".equals(g[2]) || g[2].equalsIgnoreCase(model))) {
				return html("设置向导", "<p>" + esc(g[3]) + "</p>");
			}
		}
		return null;
	}

	/** packageName 为逗号分隔的安全软件包名，列出认得的那些的说明 */
	private Reply softGuide(String packages) throws IOException {
		StringBuilder b = new StringBuilder();
		List<String> names = Arrays.asList((packages == null ? "" : packages).split(","));
		for (String[] g : table("guides.txt")) {
			if ("soft".equals(g[0]) && names.contains(g[1])) {
				b.append("<p>").append(esc(g[2])).append("</p>");
			}
		}
		return b.length() == 0 ? null : html("设置向导", b.toString());
	}

	/** 百度天气接口的格式，见 WeatherFetcher */
	private Reply weather(String cityId) throws IOException {
		String[] w = row("weather.txt", 0, cityId);
		if (w == null) {
			return null;
		}
		String data = json("city", w[1], "citycode", w[0], "weather", w[2], "temp", w[3], "l_tmp", w[4], "h_tmp", w[5],
				"WD", w[6], "WS", w[7], "date", new SimpleDateFormat("yy-MM-dd").format(new Date()));
		return json("{\"errNum\":0,\"errMsg\":\"success\",\"retData\":" + data + "}");
	}

	/************************** DIY组件 **************************/

	/** DIY图片模块可下载的背景，格式见 AssemblyPraser（id 取小图文件名去掉末尾的 s） */
	private Reply diyImages(Map<String, String> q) throws IOException {
		StringBuilder b = new StringBuilder(XML).append("<packs>");
		for (String[] img : page(table("diybg.txt"), q, "packNumForOnePage")) {
			tag(b, "pack", "samallimgpath", HOST + "/file/diybg/" + img[0] + "s.png", "imgspath",
					HOST + "/file/diybg/" + img[0] + ".png");
		}
		return xml(b.append("</packs>"));
	}

	/** 组件分类，格式见 EditorStateManager.parseCustomTypeList */
	private Reply customTypes() throws IOException {
		List<String> list = new ArrayList<String>();
		for (String[] t : table("customtypes.txt")) {
			list.add(json("id", t[0], "name", t[1], "class_id", t[2], "times", t[3], "type", t[4], "fixedType", t[5],
					"imgpath", HOST + "/file/custom/" + t[0] + ".png"));
		}
		return json(jsonArray(list));
	}

	/** @return 组件资料，没有时为 null */
	private Properties component(String id) throws IOException {
		return id.contains("/") || id.contains("..") ? null
				: props(new File(dataDir, "components/" + id + "/component.properties"));
	}

	/** 目录里除说明外还有文件的组件，资源是zip */
	private boolean isPacked(String id) {
		return new File(dataDir, "components/" + id).list().length > 1;
	}

	/** 缩略图的颜色：thumbs（逗号分隔），没有时为 colour */
	private static List<String> thumbs(Properties p) {
		return Arrays.asList(p.getProperty("thumbs", p.getProperty("colour")).split(","));
	}

	/** 按 filter 选出的组件，格式见 EditorStateManager.parseScreenAssemblies，全部字段为字符串 */
	private Reply components(String key, String value, Map<String, String> q) throws IOException {
		List<String> list = new ArrayList<String>();
		for (String id : folders("components")) {
			Properties p = component(id);
			if (p == null || !Arrays.asList(p.getProperty(key, "").split(",")).contains(value)) {
				continue;
			}
			String url = HOST + "/file/component/" + id;
			StringBuilder thumbnails = new StringBuilder();
			for (int i = 1; i <= thumbs(p).size(); i++) {
				thumbnails.append(i > 1 ? "," : "").append(url).append("_s").append(i).append(".png");
			}
			list.add(json("id", id, "name", p.getProperty("name"), "user_id", p.getProperty("user_id"),
					"thumbnail", thumbnails.toString(), "preview", url + "_b.png",
					"zip", url + suffix(id, p), "class_id", p.getProperty("class_id"),
					"type", p.getProperty("type"), "times", p.getProperty("times"),
					"zipSize", size(componentResource(id, p).length)));
		}
		return json(jsonArray(page(list, q, "packNumForOnePage")));
	}

	private Reply componentsByClass(Map<String, String> q) throws IOException {
		return components("class_id", q.get("id"), q);
	}

	/** 组成某个主题的组件 */
	private Reply componentsByLock(Map<String, String> q) throws IOException {
		return theme(q.get("id")) == null ? null : components("lock", q.get("id"), q);
	}

	/** 资源的后缀：file 指定的文件（如声音）取它的后缀，否则 .zip 或 .png */
	private String suffix(String id, Properties p) {
		String file = p.getProperty("file");
		return file != null ? file.substring(file.lastIndexOf('.')) : isPacked(id) ? ".zip" : ".png";
	}

	/** 组件的资源：file 指定的文件，zip，或按颜色生成的 480x800 图片 */
	private byte[] componentResource(String id, Properties p) throws IOException {
		if (p.getProperty("file") != null) {
			return java.nio.file.Files.readAllBytes(new File(dataDir, "components/" + id + "/" + p.getProperty("file")).toPath());
		}
		return isPacked(id) ? zip(new File(dataDir, "components/" + id), "component.properties", null, null)
				: png(p.getProperty("colour"), 480, 800);
	}

	/************************** 入口、广告、统计 **************************/

	/** 入口列表 entries/&lt;id&gt;.txt，格式见 EntryXmlParser */
	private Reply entries(String listId) throws IOException {
		if (listId == null || listId.contains("/") || !new File(dataDir, "entries/" + listId + ".txt").isFile()) {
			return null;
		}
		StringBuilder b = new StringBuilder(XML).append("<list_entry>");
		for (Map<String, String> e : entryBlocks(listId)) {
			b.append("<entry>");
			text(b, "open", e.get("open"));
			text(b, "status", e.get("status"));
			text(b, "id", e.get("id"));
			text(b, "text", e.get("text"));
			text(b, "image", e.containsKey("image") ? HOST + "/file/entry/" + listId + "_" + e.get("id") + ".png" : null);
			b.append("<intent>");
			text(b, "match", e.containsKey("match") ? e.get("match") : "Open");
			text(b, "package", e.get("package"));
			text(b, "class", e.get("class"));
			text(b, "action", e.get("action"));
			text(b, "type", e.get("type"));
			text(b, "data", e.get("data"));
			for (Map.Entry<String, String> extra : e.entrySet()) {
				if (extra.getKey().startsWith("extra.")) {
					b.append("<item>");
					text(b, "string", extra.getKey().substring("extra.".length()));
					text(b, "string", extra.getValue());
					b.append("</item>");
				}
			}
			b.append("</intent></entry>");
		}
		return xml(b.append("</list_entry>"));
	}

	/** 入口文件的各段：[id] 开始一段，其后为 键=值 */
	private List<Map<String, String>> entryBlocks(String listId) throws IOException {
		List<Map<String, String>> blocks = new ArrayList<Map<String, String>>();
		Map<String, String> block = null;
		for (String line : readText(new File(dataDir, "entries/" + listId + ".txt")).split("\r?\n")) {
			line = line.trim();
			if (line.startsWith("[") && line.endsWith("]")) {
				block = new LinkedHashMap<String, String>();
				block.put("id", line.substring(1, line.length() - 1));
				blocks.add(block);
			} else if (block != null && !line.startsWith("#") && line.indexOf('=') > 0) {
				block.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
			}
		}
		return blocks;
	}

	private Properties adInfo(String id) throws IOException {
		return id == null || id.contains("/") || id.contains("..") ? null
				: props(new File(dataDir, "ads/" + id + "/ad.properties"));
	}

	/** 广告资料，格式见 ConvertUtils.parseAdInfoList */
	private Reply ad(String id) throws IOException {
		Properties p = adInfo(id);
		if (p == null) {
			return null;
		}
		String url = HOST + "/file/ad/" + id;
		int apkSize = zip(new File(dataDir, "ads/" + id), null, null, null).length;
		StringBuilder b = new StringBuilder(XML).append("<ads>");
		start(b, "ad", "id", id, "title", p.getProperty("title"), "name", p.getProperty("name"),
				"package", p.getProperty("package"), "version", p.getProperty("version"),
				"size", String.format("%.2fMB", apkSize / (1024f * 1024f)),
				"message", p.getProperty("message"), "download", url + ".apk", "icon", url + "_icon.png",
				"poster", url + "_poster.png", "background", url + "_background.png");
		List<String> images = Arrays.asList(p.getProperty("images", "").split(","));
		for (int i = 1; i <= images.size(); i++) {
			tag(b, "image", "url", url + "_" + i + ".png");
		}
		return xml(b.append("</ad></ads>"));
	}

	/** 广告应用安装报告，回答 {"status":true}；没有这个广告时 404 */
	private Reply installReport(Map<String, String> q) throws IOException {
		return adInfo(q.get("id")) == null ? null : json(json("status", Boolean.TRUE));
	}

	/************************** 兑换订单 **************************/

	/** 一个订单 */
	private static final class Order {
		String number;
		long time;
		String multilistId;
		String address;
		String phone;
		String imei;
		String status;
	}

	private Reply order(String name, Map<String, String> q, byte[] body) throws IOException {
		if ("presentGet.json".equals(name)) {
			List<String> list = new ArrayList<String>();
			for (String[] p : table("order/presents.txt")) {
				list.add(json("id", p[0], "name", p[1], "address", p[2], "type", p[3], "unit", p[4],
						"integral", Integer.valueOf(p[5]), "stringVerify", p[6]));
			}
			return json(jsonArray(list));
		} else if ("rateGet.json".equals(name)) {
			Properties p = props(new File(dataDir, "order/order.properties"));
			return json(json("rate", Double.valueOf(p.getProperty("rate"))));
		} else if ("attributionGet.json".equals(name)) {
			return attribution(q.get("number"));
		} else if ("prizeList.json".equals(name)) {
			List<String> list = new ArrayList<String>();
			for (String[] p : table("order/prizes.txt")) {
				if (p[0].equals(q.get("id"))) {
					list.add(json("id", p[1], "prize", p[2], "name", p[3], "status", p[4]));
				}
			}
			return list.isEmpty() ? null : json(jsonArray(list));
		} else if ("prizeResult.xml".equals(name)) {
			return draw(q.get("id"));
		} else if ("logAdd.json".equals(name)) {
			// 上传的日志（multipart 的 key 与 file）收下即可，回答里有 success
			return json(json("status", body.length > 0 ? "success" : "empty"));
		}
		synchronized (this) {
			if ("orderFormAdd.json".equals(name)) {
				Order order = new Order();
				order.time = Long.parseLong(q.get("time"));
				order.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(order.time)) + (orders.size() + 1);
				order.multilistId = q.get("multilist_id");
				order.address = q.get("address");
				order.phone = q.get("number");
				order.imei = q.get("imei");
				order.status = "未充值";
				for (String[] r : table("order/review.txt")) {
					if (order.phone.matches(r[0])) {
						order.status = r[1];
						break;
					}
				}
				orders.add(order);
				return json(json("orderNumber", order.number, "time", Long.valueOf(order.time)));
			} else if ("orderFormGet.json".equals(name)) {
				return orderList(q);
			} else if ("delOrder.json".equals(name) || "updateOrderStatus.json".equals(name)) {
				for (Iterator<Order> it = orders.iterator(); it.hasNext();) {
					Order order = it.next();
					if (order.number.equals(q.get("orderNumber"))) {
						if ("delOrder.json".equals(name)) {
							it.remove();
						} else {
							// 审核未通过的订单重新提交
							order.status = "未充值";
						}
						return json(json("status", Boolean.TRUE));
					}
				}
			}
		}
		return null;
	}

	/** 奖池的第 n 次抽奖得 order.properties 里 draw.&lt;奖池&gt; 的第 n 项；不中奖为空列表（PrizeResultCallback 记为 status -1） */
	private synchronized Reply draw(String pool) throws IOException {
		String wheel = props(new File(dataDir, "order/order.properties")).getProperty("draw." + pool);
		if (wheel == null) {
			return null;
		}
		String[] slots = wheel.split(",");
		Integer count = draws.get(pool);
		int n = count == null ? 0 : count.intValue();
		draws.put(pool, Integer.valueOf(n + 1));
		String prize = slots[n % slots.length].trim();
		return json("-1".equals(prize) ? "[]" : jsonArray(Arrays.asList(json("id", prize))));
	}

	/** 本机（imei）某状态的订单，新的在前；格式见 OrderListCallback */
	private Reply orderList(Map<String, String> q) throws IOException {
		List<Order> mine = new ArrayList<Order>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			Order order = orders.get(i);
			String status = q.get("status");
			if (order.imei.equals(q.get("imei")) && (status == null || status.length() == 0 || order.status.equals(status))) {
				mine.add(order);
			}
		}
		int size = Math.max(1, intParam(q, "countOnePage", mine.size()));
		int pageCount = (mine.size() + size - 1) / size;
		List<String> list = new ArrayList<String>();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (Order order : page(mine, q, "countOnePage")) {
			list.add(json("id", order.number, "multilist_id", order.multilistId, "orderNumber", order.number,
					"status", order.status, "number", order.phone, "address", order.address,
					"time", format.format(new Date(order.time)), "pageCount", Integer.valueOf(pageCount)));
		}
		return json(jsonArray(list));
	}

	/** 号码归属地：最长的匹配号段 */
	private Reply attribution(String number) throws IOException {
		String[] best = null;
		String digits = number == null ? "" : number.replaceFirst("^\\+?86", "");
		for (String[] a : table("order/attribution.txt")) {
			if (digits.startsWith(a[0]) && (best == null || a[0].length() > best[0].length())) {
				best = a;
			}
		}
		return best == null ? null : json(json("address", best[1], "operator", best[2]));
	}

	/************************** 文件：主题包、安装包、图片 **************************/

	/** /file/&lt;种类&gt;/&lt;名称&gt;，见各回答里的链接 */
	private Reply file(String path) throws IOException {
		int slash = path.indexOf('/');
		if (slash < 0 || path.contains("..")) {
			return null;
		}
		String kind = path.substring(0, slash);
		String name = path.substring(slash + 1);
		if ("lock".equals(kind)) {
			Theme theme = theme(name.replaceFirst("(_s\\.png|_b\\.png|\\.zip)$", ""));
			if (theme == null) {
				return null;
			} else if (name.endsWith(".zip")) {
				return new Reply("application/zip", themeZip(theme));
			} else if (name.endsWith("_s.png")) {
				return new Reply("image/png", png(theme.get("colour"), 120, 200));
			} else if (name.endsWith("_b.png")) {
				return new Reply("image/png", png(theme.get("colour"), 240, 400));
			}
		} else if ("class".equals(kind)) {
			String[] c = row("classes.txt", 1, name.replaceFirst("\\.png$", ""));
			return c == null ? null : png(c[3]);
		} else if ("entry".equals(kind) && name.matches("[^_/]+_[^/]+\\.png")) {
			String listId = name.substring(0, name.indexOf('_'));
			String id = name.substring(name.indexOf('_') + 1, name.length() - ".png".length());
			if (new File(dataDir, "entries/" + listId + ".txt").isFile()) {
				for (Map<String, String> e : entryBlocks(listId)) {
					if (id.equals(e.get("id"))) {
						return png(e.get("image"));
					}
				}
			}
		} else if ("ad".equals(kind)) {
			return adFile(name);
		} else if ("apk".equals(kind) && name.endsWith(".apk")) {
			File dir = new File(dataDir, "updates/" + name.substring(0, name.length() - ".apk".length()));
			return dir.isDirectory() ? new Reply("application/vnd.android.package-archive", zip(dir, null, null, null)) : null;
		} else if ("component".equals(kind)) {
			return componentFile(name);
		} else if ("custom".equals(kind)) {
			String[] t = row("customtypes.txt", 0, name.replaceFirst("\\.png$", ""));
			return t == null ? null : png(t[6]);
		} else if ("diybg".equals(kind)) {
			boolean small = name.endsWith("s.png");
			String[] img = row("diybg.txt", 0, name.replaceFirst(small ? "s\\.png$" : "\\.png$", ""));
			return img == null ? null : new Reply("image/png", small ? png(img[1], 80, 133) : png(img[1], 480, 800));
		}
		return null;
	}

	/** &lt;id&gt;.apk（广告目录打成的zip）、&lt;id&gt;_icon/_poster/_background.png、&lt;id&gt;_&lt;n&gt;.png */
	private Reply adFile(String name) throws IOException {
		int cut = name.indexOf(name.endsWith(".apk") ? "." : "_");
		Properties p = cut < 0 ? null : adInfo(name.substring(0, cut));
		if (p == null) {
			return null;
		}
		String id = name.substring(0, cut);
		String rest = name.substring(cut);
		if (".apk".equals(rest)) {
			return new Reply("application/vnd.android.package-archive", zip(new File(dataDir, "ads/" + id), null, null, null));
		} else if (rest.matches("_(icon|poster|background)\\.png")) {
			return png(p.getProperty(rest.substring(1, rest.length() - ".png".length())));
		} else if (rest.matches("_\\d+\\.png")) {
			List<String> images = Arrays.asList(p.getProperty("images", "").split(","));
			int n = Integer.parseInt(rest.substring(1, rest.length() - ".png".length()));
			return n >= 1 && n <= images.size() ? new Reply("image/png", png(images.get(n - 1), 240, 400)) : null;
		}
		return null;
	}

	/** &lt;id&gt;_s&lt;n&gt;.png 缩略图、&lt;id&gt;_b.png 预览图、&lt;id&gt;.png 或 &lt;id&gt;.zip 资源 */
	private Reply componentFile(String name) throws IOException {
		String id = name.replaceFirst("(_s\\d+\\.png|_b\\.png|\\.png|\\.zip|\\.mp3)$", "");
		Properties p = component(id);
		if (p == null) {
			return null;
		}
		String rest = name.substring(id.length());
		if (rest.matches("_s\\d+\\.png")) {
			int n = Integer.parseInt(rest.substring(2, rest.length() - ".png".length()));
			return n >= 1 && n <= thumbs(p).size() ? new Reply("image/png", png(thumbs(p).get(n - 1), 100, 100)) : null;
		} else if ("_b.png".equals(rest)) {
			return new Reply("image/png", png(p.getProperty("colour"), 240, 400));
		} else if (rest.equals(suffix(id, p))) {
			return new Reply(p.getProperty("file") != null ? "audio/mpeg" : isPacked(id) ? "application/zip" : "image/png",
					componentResource(id, p));
		}
		return null;
	}
}
