/*
 * Gets assembly previews, resource files and component lists, from local files when present and
 * otherwise through DownloadManager. Most requests share one ResourceDownloadListener, which
 * passes each download event to the AsyncTaskBase stored in request.task. Results reach callers
 * through those task objects, or through Runnables posted to a main-looper Handler that worker
 * threads such as LocalResourceScanThread also use.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.io.InputStream;

public final class AssemblyResourceLoader {

	/**
	 * Shared by every request except downloadLockResource; it forwards events to each request's
	 * own task.
	 */
	private DownloadListener2 listener;
	Context context;
	Handler handler;
	/**
	 * Static and shared by all loaders; downloadLockResource returns it as it stands.
	 */
	static InputStream is = null;

	public AssemblyResourceLoader(Context context) {
		listener = new ResourceDownloadListener(this);
		this.context = context;
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * 编辑时加载大图
	 */
	public final Bitmap loadBigPicture(ScreenAssembly assembly, ResultCallbackBase callback, int width, int height) {
		Bitmap bitmapTemp = null;
		String bigImageName = assembly.getBigPicturePath();

		if (!new File(bigImageName).exists()) {
			DownloadRequest request = new DownloadRequest();
			request.task = new AssemblyDownloadHandler(this, callback, assembly);
			request.key = assembly.getId() + "bigpre";
			request.url = assembly.getBigPicture();
			request.returnStream = true;
			request.savePath = assembly.getBigPicturePath();
			DownloadManager.getInstance(context).download(request, listener);
			// Returns the small image now; the big one is only on disk once the download task
			// reports.
			bitmapTemp = ConvertUtils.decodeBitmap(assembly.getSmallPicturePath(), width, height);
		} else {
			assembly.setDownloadStatus("downloaded");
			if (callback != null) {
				callback.onFileReady("assembly_resource_loaded", "success");
			}
			bitmapTemp = ConvertUtils.decodeBitmap(bigImageName, width, height);
		}

		return bitmapTemp;
	}

	/**
	 * 加载资源文件
	 */
	public final void loadResourceFile(ScreenAssembly assembly, ResultCallbackBase callback) {
		DownloadRequest request = new DownloadRequest();
		// If the file already exists, the "loaded" notice is still posted to the main handler
		// rather than called directly, so callers always get it asynchronously.
		if (!new File(assembly.getResourcePath()).exists()) {
			request.task = new AssemblyDownloader(this, assembly, callback);
			request.key = assembly.getId() + "resourceFile";
			request.url = assembly.getResource();
			request.returnStream = false;
			request.savePath = assembly.getResourcePath();
			DownloadManager.getInstance(context).download(request, listener);
		} else {
			handler.post(new AssemblyResourceLoadedNotifier(this, callback));
		}
	}

	/**
	 * 按分类分页下载组件列表
	 */
	public final void downloadComponentsByClass(String assemblyClassId, int pageNumber,
			int maxCount, Context context, ResultCallbackBase callback) {
		DownloadRequest request = new DownloadRequest();
		PageLoadHandler handler = new PageLoadHandler(this, context,
				pageNumber, maxCount, callback, assemblyClassId);
		// The key is only the class id, so requests for different pages of one class share the
		// same key.
		request.key = assemblyClassId;
		request.task = handler;
		// For class "4", page 2 and 12 per page, the query string is
		// id=4&pageNum=2&packNumForOnePage=12.
		request.url = "http://www.screensaver.example/ComponentGetByClassId.json?id="
				+ assemblyClassId + "&pageNum=" + pageNumber
				+ "&packNumForOnePage=" + maxCount;
		request.returnStream = true;
		DownloadManager.getInstance(context).download(request, listener);
	}

	/**
	 * 加载资源（本地资源）
	 */
	public final void loadLocalResources(String assemblyClassIdString,
			ResultCallbackBase callback) {
		// Scanning runs on its own thread; results come back through the main handler.
		new LocalResourceScanThread(this, assemblyClassIdString, callback)
				.start();
	}

	public final void startLoadingTask(Context context, ResultCallbackBase callback) {
		new Thread(new CustomAssemblyTypeLoader(this, context, callback)).start();
	}

	/**
	 * 发送下载请求
	 */
	public final InputStream downloadLockResource(Context context, CommonResource lock) {
		// Unlike the other requests, this one uses fetch with a DownloadCallback tied to the lock,
		// not the shared listener.
		DownloadRequest request = new DownloadRequest();
		request.key = lock.getResourceId();
		request.url = "http://www.screensaver.example/ComponentGetByLockId.json?id="
				+ lock.getResourceId() + "&pageNum=1&packNumForOnePage=12";
		request.returnStream = true;
		DownloadManager.getInstance(context).fetch(request,
				new DownloadCallback(this, context, lock));
		// Returns the static stream as it is when fetch returns.
		return is;
	}

	/**
	 * 加载自定义资源
	 */
	public final void downloadCustomResource(Context context,
			ResultCallbackBase callback) {
		DownloadRequest request = new DownloadRequest();
		request.key = "customresource";
		request.url = "http://www.screensaver.example/LockCustomGet.json";
		request.returnStream = true;
		request.task = new ListLoadHandler(this, context, callback);
		DownloadManager.getInstance(context).download(request, listener);
	}

	/**
	 * Gives the small preview, starting a download when it is not on disk. Password skins use
	 * their context-aware path and URL, and a password-class assembly that is not a
	 * ScreenPasswordSkin gives null.
	 */
	public final Bitmap loadSmallPicture(ScreenAssembly assembly,
			ResultCallbackBase callback, int width, int height) {
		String smallImagePathString = assembly.getSmallPicturePath();
		Bitmap bitmapTemp = null;

		if (assembly.getClassId().equals(
				AssemblyEditorManager.CLASSID_PASSWORD)) {
			if (!(assembly instanceof ScreenPasswordSkin)) {
				return null;
			}

			ScreenPasswordSkin assemblyTemp = (ScreenPasswordSkin) assembly;
			smallImagePathString = assemblyTemp.getSmallPicturePath(context);
		}

		// While downloading, the resource file is decoded as the image if it exists; otherwise
		// null is returned.
		if (!new File(smallImagePathString).exists()) {
			DownloadRequest request = new DownloadRequest();
			request.task = new AssemblyLoadHandler(this, callback, assembly);
			request.key = assembly.getId() + "smallPre";
			request.url = assembly.getSmallPicture();
			if (assembly.getClassId().equals(
					AssemblyEditorManager.CLASSID_PASSWORD)) {
				request.url = ((ScreenPasswordSkin) assembly)
						.getSmallPicture(context);
			}
			request.returnStream = false;
			request.savePath = smallImagePathString;
			DownloadManager.getInstance(context).download(request, listener);
			if (new File(assembly.getResourcePath()).exists()) {
				bitmapTemp = ConvertUtils.decodeBitmap(assembly.getResourcePath(), width, height);
			}
		} else {
			bitmapTemp = ConvertUtils.decodeBitmap(smallImagePathString, width, height);
		}

		return bitmapTemp;
	}
}
