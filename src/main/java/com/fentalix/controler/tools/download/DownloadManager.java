package com.fentalix.controler.tools.download;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 下载管理：用HttpURLConnection执行DownloadRequest。
 * download/fetch/execute在当前线程执行，返回前已回调监听器；
 * start/addTask/addRequest/enqueue/downloadAsync交给后台线程执行。
 */
public final class DownloadManager {

	/** 代码自带的服务器地址；设置了系统属性screensaver.server时，这些主机换成该地址 */
	private static final String[] SERVER_HOSTS = { "203.0.113.10",
			"www.screensaver.example", "www.orderservice.example",
			"cdn.content.example", "www.content.example", "www.stats.example",
			"api.example", "cdn.example", "www.screens.example",
			"www.screensaver-share.example", "apistore.baidu.com" };

	private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);

	private static DownloadManager instance;

	private final Context context;

	private DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context);
		}
		return instance;
	}

	/**
	 * 系统属性screensaver.server(如http://127.0.0.1:8765)设置时，把代码自带主机的scheme://host[:port]
	 * 换成该地址，路径和参数不变；未设置时原样返回。
	 */
	public static String resolveUrl(String url) {
		String base = System.getProperty("screensaver.server");
		int start = url.indexOf("://");
		if (base == null || start < 0) {
			return url;
		}
		start += 3;
		int end = start;
		while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
			end++;
		}
		String host = url.substring(start, end);
		int colon = host.indexOf(':');
		if (colon >= 0) {
			host = host.substring(0, colon);
		}
		for (String h : SERVER_HOSTS) {
			if (h.equalsIgnoreCase(host)) {
				return base + url.substring(end);
			}
		}
		return url;
	}

	/**
	 * 在当前线程下载，结束时回调onDownloadOver(-3 成功 / -4 服务器错误 / -5 下载错误)。
	 * 后台线程被中断时停止下载并回调onDownloadPause。
	 */
	public void download(DownloadRequest request, DownloadListener2 listener) {
		listener.onDownloadStart(request);
		int result;
		InputStream data = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(resolveUrl(request.url)).openConnection();
			conn.setConnectTimeout((int) request.timeout);
			conn.setReadTimeout((int) request.timeout);
			if (request.usePost) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(request.postQuery.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				result = -4;
			} else if (request.savePath != null) {
				// 先写临时文件，完整下载后再改名
				File file = new File(request.savePath);
				File tmp = new File(request.savePath + ".tmp");
				tmp.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(tmp);
				boolean done = copy(conn, out, request, listener);
				out.close();
				if (!done) {
					tmp.delete();
					listener.onDownloadPause(request);
					return;
				}
				file.delete();
				if (!tmp.renameTo(file)) {
					throw new IOException("rename failed: " + file);
				}
				if (request.returnStream || request.streamOnly) {
					data = new FileInputStream(file);
				}
				result = -3;
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				if (!copy(conn, out, request, listener)) {
					listener.onDownloadPause(request);
					return;
				}
				data = new ByteArrayInputStream(out.toByteArray());
				result = -3;
			}
		} catch (IOException e) {
			result = -5;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		listener.onDownloadOver(result, request, data);
	}

	/** 复制响应内容并报告百分比进度；线程被中断时返回false */
	private static boolean copy(HttpURLConnection conn, OutputStream out,
			DownloadRequest request, DownloadListener2 listener) throws IOException {
		long total = conn.getContentLength();
		long count = 0;
		int lastProgress = -1;
		InputStream in = conn.getInputStream();
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (Thread.currentThread().isInterrupted()) {
					return false;
				}
				out.write(buffer, 0, n);
				count += n;
				if (total > 0) {
					int progress = (int) (count * 100 / total);
					if (progress != lastProgress) {
						lastProgress = progress;
						listener.onDownloadRefresh(request, progress);
					}
				}
			}
		} finally {
			in.close();
		}
		return true;
	}

	public void fetch(DownloadRequest request, DownloadListener2 listener) {
		download(request, listener);
	}

	public void execute(DownloadRequest request, DownloadListener2 listener) {
		download(request, listener);
	}

	/** 在后台线程执行download，返回的Future可用来中断(暂停)下载 */
	Future<?> submit(final DownloadRequest request, final DownloadListener2 listener) {
		return WORKERS.submit(new Runnable() {
			@Override
			public void run() {
				download(request, listener);
			}
		});
	}

	public void start(DownloadRequest request, DownloadListener2 listener) {
		submit(request, listener);
	}

	public void addTask(DownloadRequest request, DownloadListener2 listener) {
		submit(request, listener);
	}

	public void addRequest(DownloadRequest request, DownloadListener2 listener) {
		submit(request, listener);
	}

	public void enqueue(DownloadRequest request, DownloadListener2 listener) {
		submit(request, listener);
	}

	public void downloadAsync(DownloadRequest request, DownloadListener2 listener) {
		submit(request, listener);
	}

	/** 取得该地址的安装包下载任务 */
	public MultiFunDownload getTask(String url) {
		return DownloadCenter.getInstance(context).getDownload(url);
	}
}
