/*
 * Coordinates screen saver resources on disk and over the network. It scans unpacked resource
 * folders into the shared ResourceStore and queues downloads of packages, previews, group icons,
 * group lists and resource lists through DownloadManager. It also applies a resource's assemblies
 * to the apply or editor directory, and deletes downloaded resources. Every request queued here
 * uses the single ResourceDownloadCallback2 listener, which forwards results to the callback
 * object set on that request. Outcomes reach other components as ContentManager2 broadcasts; the
 * context and handler are package-visible so those callbacks and threads can use them.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class ResourceManager {
	Context context;
	/**
	 * Created on the main looper, so tasks that callbacks such as GroupIconCallback post here run
	 * on the main thread.
	 */
	Handler handler;
	private DownloadListener2 downloadListener = new ResourceDownloadCallback2(this);

	public ResourceManager(Context context) {
		this.context = context;
		handler = new Handler(context.getMainLooper());
	}
	
	/**
	 * 扫描本地已解压资源
	 * 
	 */
	protected final void scanLocalResources() {
		// Each subfolder of the unpack directory is treated as one resource whose id is the folder
		// name; the directory is created when absent before it is listed.
		File file = new File(PathUtils.getCompressDir(context));
		if (!file.exists()) {
			file.mkdirs();
		}
		String[] dirNames = file.list();
		//清空上次扫描保留在内存中的本地资源列表
		ResourceStore.getInstance(context).getCustomList("-2").clear();
		if (dirNames != null) {
			for (int j = 0; j < dirNames.length; j++) {// 这个循环是针对每一个文件夹的。
				// 读取文件夹里的zip、xml文件
				File allFile = new File(file.getPath() + "/" + dirNames[j]);
				String[] resourceFiles = allFile.list();
				CommonResource resource = null;
				//存储是否读到xml、zip
				String isReaded[] = new String[2];
				if(resourceFiles == null || resourceFiles.length == 0){//如果是空文件夹
					continue;
				}
				for (String fileName : resourceFiles) {
					// Any name ending in xml triggers a parse, but the file opened is always
					// description.xml; if it is missing, the exception is printed and the loop
					// moves to the next name.
					if (fileName.endsWith("xml")) {
						FileInputStream fis = null;
						try {
							fis = new FileInputStream(new File(allFile
									.getAbsoluteFile()
									+ "/"
									+ "description.xml"));
							resource = ConvertUtils.parseResource(context,fis, dirNames[j]);
							resource.setResourceCanUse("downloaded");
							resource.setResourceId(dirNames[j]);
							resource.setResourceSmallPath(PathUtils.getSmallImagePath(resource,context));
							resource.setResourceBigPrePath(PathUtils.getBigImagePath(resource,context));
							resource.setResourcePath(PathUtils.getZipPath(resource,context));
							
							isReaded[0] = "xml";
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							continue;
						}
					}
					if (fileName.endsWith("zip")) {
						isReaded[1] = "zip";
					}
					// Storing waits until both the description and a zip have been seen in this
					// folder, in whatever order list() returns them; custom screens also go into
					// list "7".
					if(resource != null && isReaded[0] != null && isReaded[1] != null){
						ResourceStore.getInstance(context).addResource("-2",
								resource);
						if(resource.isCustomScreen()){
							ResourceStore.getInstance(context).addResource("7",
									resource);
						}
					}
				}
			}
			//对本地资源列表按照下载时间排序
			try
			{
				// An exchange sort runs in place on the "-2" list, newest download time first, so
				// times 5, 9, 7 become 9, 7, 5. Exceptions are caught and ignored, so the
				// broadcast below is still sent.
				ArrayList<CommonResource> listBack = ResourceStore
				.getInstance(context).getCustomList(
						"-2");
				final int count=listBack.size();
				for(int i=0;i<count-1;i++){ //进行循环比较。  
		            for(int j=i+1;j<count;j++){//下载时间较新的排在前面
		                if(listBack.get(i).getDownloadTime()<listBack.get(j).getDownloadTime()){  
		                    CommonResource temp=listBack.get(i) ;  
		                    listBack.set(i, listBack.get(j)) ;  
		                    listBack.set(j, temp) ;  
		                }  
		            }   
		        } 
			}catch(Exception e)
			{
				
			}
			//对编辑自定义列表按照下载时间排序进行排序
			ArrayList<CommonResource> listBack = ContentManager.getInstance(context).getDownloadedList("7");
			// This applies the same newest-first ordering to the list ContentManager returns for
			// "7". Unlike the sort above, an exception here propagates and skips the broadcast.
			for(int i=0;i<listBack.size()-1;i++){ //进行循环比较。  
	            for(int j=i+1;j<listBack.size();j++){//下载时间较新的排在前面
	                if(listBack.get(i).getDownloadTime()<listBack.get(j).getDownloadTime()){  
	                    CommonResource temp=listBack.get(i) ;  
	                    listBack.set(i, listBack.get(j)) ;  
	                    listBack.set(j, temp) ;  
	                }  
	            }   
	        } 
		}
		
		// This is sent even when the unpack directory lists nothing, so listeners learn that the
		// scan ended.
		ContentManager2.getInstance(context).sendIdBroadcast("screensaver_local_loaded",null,null,false);
	}

	/**
	 * Applies every assembly of the resource, each dispatched by its class id. Only when not
	 * previewing, it also calls extractAssetsIfEmpty for the default password skin into the
	 * password skin directory.
	 */
	public final void applyResource(Context context, CommonResource resource,
			boolean isPreview) {
		ArrayList<ScreenAssembly> assemblys = resource.getAssemblys();
		for (ScreenAssembly assembly : assemblys) {
			applyAssembly(isPreview, assembly.getClassId(), context, assembly);
		}
		if(!isPreview) {
			ResourceFileManager.getInstance(context)
			.extractAssetsIfEmpty(context,
					"passwold_default_skin",
					PathUtils.getPasswordSkinDir(context));
		}
	}

	/**
	 * Applies only the assemblies whose class id equals assemblyId and always passes false as the
	 * preview flag. The default password skin step then runs unconditionally.
	 */
	public final void applyResourceWithType(Context context,
			CommonResource resource, boolean isPreview, String assemblyId) {
		ArrayList<ScreenAssembly> assemblys = resource.getAssemblys();
		for (ScreenAssembly assembly : assemblys) {
			if (assemblyId.equals(assembly.getClassId())) {
				applyAssembly(false, assemblyId, context, assembly);
			}
		}
		// 默认密码皮肤
		ResourceFileManager.getInstance(context)
				.extractAssetsIfEmpty(context,
						"passwold_default_skin",
						PathUtils.getPasswordSkinDir(context));
	}

	/**
	 * Dispatches on the assembly class id. "1" and "2" write "bg", "3" applies a wallpaper, "4"
	 * copies a password skin, "5" copies "unlock.mp3" and "7" saves "modules.xml". Preview writes
	 * to the editor directory, otherwise the apply directory; for "4" the targets are the skin
	 * install directory and the skin directory. Unknown ids do nothing.
	 */
	private void applyAssembly(boolean isPreview, String assemblyTypeId,
			Context context, ScreenAssembly assembly) {
		if(assemblyTypeId == null) {
			return;
		}
		if (assemblyTypeId.equals("1")) {
			if(assembly == null)
			{
				return;
			}
			// Type 1 is the only branch that checks assembly for null. The decoded bitmap is
			// discarded; it only confirms that the file decodes.
			Bitmap b=ConvertUtils.decodeBitmap(assembly.getResourcePath(), -1, -1);
			if (b == null) {
				return;
			}
			if (!isPreview) {
				// The singleton and the paths use the manager's own context, not the context
				// argument; the argument only reaches applyWallpaper and getAssemblySource.
				ResourceFileManager
						.getInstance(this.context)
						.replaceBackground(
								(BgResource) assembly,
								PathUtils.getApplyDir(this.context)
										+ "/" + "bg");
			} else {
				ResourceFileManager.getInstance(this.context).replaceBackground(
						(BgResource) assembly,
						PathUtils.getEditorDir(this.context) + "/" + "bg");
			}
		}
		if (assemblyTypeId.equals("2")) {
			// Types 2 and 3 likewise proceed only if the resource path decodes as an image.
			if(ConvertUtils.decodeBitmap(assembly.getResourcePath(), -1, -1)==null) {
				return;
			}
			if (!isPreview) {
				ResourceFileManager
						.getInstance(this.context)
						.replaceBackgroundPath(
								assembly.getResourcePath(),
								PathUtils.getApplyDir(this.context)
										+ "/" + "bg");
			} else {
				ResourceFileManager
						.getInstance(this.context)
						.replaceBackgroundPath(
								assembly.getResourcePath(),
								PathUtils.getEditorDir(this.context)
										+ "/" + "bg");
			}
		}
		if (assemblyTypeId.equals("3")) {
			if(ConvertUtils.decodeBitmap(assembly.getResourcePath(), -1, -1)==null) {
				return;
			}
			if (!isPreview) {
				// Type 3 has no preview action, and the cast requires a ScreenWallpaper assembly.
				ScreenDataLoader.getInstance(this.context).applyWallpaper(
						(ScreenWallpaper) assembly, context);
			}

		}
		// 密码皮肤
		if (assemblyTypeId.equals("4")) {
			// Type 4 requires the resource path to exist; the copy source comes from
			// getAssemblySource rather than from the path itself.
			if(!new File(assembly.getResourcePath()).exists()) {
				return;
			}
			if (!isPreview) {
				ResourceFileManager.getInstance(this.context)
						.copyAndReplace(
								ConvertUtils.getAssemblySource(assembly,
										context),
								PathUtils.getPasswordSkinDir(
										this.context), this.context);
			} else {
				ResourceFileManager.getInstance(this.context)
						.copyAndReplace(
								ConvertUtils.getAssemblySource(assembly,
										context),
								PathUtils.getPasswordSkinInstallDir(
										this.context), this.context);
			}
		}

		if (assemblyTypeId.equals("5")) {
			// Types 5 and 7 run without any existence or decode check.
			if (!isPreview) {
				ResourceFileManager.getInstance(this.context).copyFile(
						assembly.getResourcePath(),
						PathUtils.getApplyDir(this.context)
								+ "/" + "unlock.mp3");
			} else {
				ResourceFileManager.getInstance(this.context).copyFile(
						assembly.getResourcePath(),
						PathUtils.getEditorDir(this.context) + "/"
								+ "unlock.mp3");
			}
		}

		if (assemblyTypeId.equals("7")) {
			if (!isPreview) {
				// Type 7 requires a CustomTextAssembly, otherwise the cast throws.
				ResourceFileManager.getInstance(this.context)
						.saveTextParams(
								(CustomTextAssembly) assembly,
								PathUtils.getApplyDir(
										this.context) + "/"
										+ "modules.xml");
			} else {
				ResourceFileManager.getInstance(this.context)
						.saveTextParams(
								(CustomTextAssembly) assembly,
								PathUtils.getEditorDir(
										this.context)
										+ "/"
										+ "modules.xml");
			}
		}

	}

	/**
	 * Queues the full resource package, saved to the resource path, with ResourceDownloadCallback
	 * receiving the outcome. This is the only request here that is not silent.
	 */
	protected final void downloadResource(CommonResource resource) {
		DownloadRequest request = new DownloadRequest();
		ResourceDownloadCallback callback = new ResourceDownloadCallback(this,
				resource);
		request.callback = callback;
		request.id = resource.getResourceId();
		request.url = resource.getResource();
		request.silent = false;
		request.savePath = resource.getResourcePath();
		// 添加进下载队列
		DownloadManager.getInstance(context).addTask(request, downloadListener);
	}

	/**
	 * Always returns a bitmap decoded now. If the big preview file is absent and isDemand is true,
	 * it also queues that file at priority 1 for a later call. Until the file exists, or if it
	 * fails to decode, the small preview is decoded instead, and that may still give null.
	 */
	protected final Bitmap loadBigBitmap(CommonResource resource, int width,
			int height, boolean isDemand) {
		Bitmap bitmap;
		File bigPre = new File(resource.getResourceBigPrePath());
		if (!bigPre.exists()) {
			if (isDemand == true) {
				DownloadRequest request = new DownloadRequest();
				PreviewBCallback callback = new PreviewBCallback(this, resource);
				request.callback = callback;
				request.id = resource.getResourceId();
				request.url = resource.getBigPicture();
				request.silent = true;
				request.savePath = resource.getResourceBigPrePath();
				request.priority = 1;
				DownloadManager.getInstance(context).addTask(request, downloadListener);
			}
			bitmap = ConvertUtils.decodeBitmap(resource.getResourceSmallPath(), width, height);
		} else {
			bitmap = ConvertUtils.decodeBitmap(resource.getResourceBigPrePath(), width,
					height);
			if (bitmap == null) {
				bitmap = ConvertUtils.decodeBitmap(resource.getResourceSmallPath(), width,
						height);
			}
		}
		return bitmap;
	}

	/**
	 * Returns null and queues a silent priority-1 download when the small preview file is absent;
	 * PreviewSCallback handles completion, so a later call is needed to get the image.
	 */
	protected final Bitmap loadSmallBitmap(CommonResource resource, int width,
			int height) {
		Bitmap bitmap;
		File smallP = new File(resource.getResourceSmallPath());
		if (!smallP.exists()) {
			DownloadRequest request = new DownloadRequest();
			PreviewSCallback callback = new PreviewSCallback(this, resource);
			request.callback = callback;
			request.id = resource.getResourceId();
			request.url = resource.getSmallPicture();
			request.silent = true;
			request.savePath = resource.getResourceSmallPath();
			request.priority = 1;
			DownloadManager.getInstance(context).addTask(request, downloadListener);
			bitmap = null;
		} else {
			bitmap = ConvertUtils.decodeBitmap(resource.getResourceSmallPath(), width, height);
		}
		return bitmap;
	}

	/**
	 * Follows the same pattern for a group icon: it returns null and queues a download keyed by
	 * the group type id when the icon file is missing, and GroupIconCallback later posts the
	 * outcome with the caller's callback to the main looper.
	 */
	public final Bitmap loadGroupIcon(ScreenGroup group, int width, int height,
			ResultCallbackBase callback) {
		Bitmap bitmap;
		File iconFile = new File(group.getIconPath());
		if (!iconFile.exists()) {
			DownloadRequest request = new DownloadRequest();
			GroupIconCallback loadingcallback = new GroupIconCallback(this,
					callback, group);
			request.callback = loadingcallback;
			request.id = group.getTypeId();
			request.url = group.getIconUrl();
			request.silent = true;
			request.savePath = group.getIconPath();
			request.priority = 1;
			DownloadManager.getInstance(context).addTask(request, downloadListener);
			bitmap = null;
		} else {
			bitmap = ConvertUtils.decodeBitmap(group.getIconPath(), width, height);
		}
		return bitmap;
	}

	/**
	 * Queues the group list for a type with no save path set; GroupLoadCallback parses the stream
	 * it receives into ResourceStore and broadcasts the outcome.
	 */
	public final void loadGroupList(String groupType) {
		DownloadRequest request = new DownloadRequest();
		GroupLoadCallback callback = new GroupLoadCallback(this, groupType);
		CommonResource resoruce = new CommonResource();
		resoruce.setResourceId("-5");
		resoruce.setResourceType(groupType);
		request.callback = callback;
		request.id = groupType;
		request.url = "http://203.0.113.10/GetClass.xml?type=" + groupType;
		request.silent = true;
		DownloadManager.getInstance(context).addTask(request, downloadListener);
	}

	/**
	 * Chooses the list URL by classId: "-4" and "-3" use the new and top list URLs, "-11" is a
	 * keyword search, "-12" passes the keyword to the recommendation URL, and any other id is a
	 * class page. request.id is set to classId again after the branch, so every request is keyed
	 * by classId.
	 */
	protected final void loadResourceList(String classId, int pageIndex,
			int pageSize, String keyword, ResultCallbackBase callback) {
		DownloadRequest request = new DownloadRequest();
		if (classId.equals("-4")) {
			request.id = "-4";
			request.url = ConvertUtils.getNewListUrl(pageIndex,
					pageSize, context);
		} else if (classId.equals("-3")) {
			request.id = "-3";
			request.url = ConvertUtils.getTopListUrl(pageIndex,
					pageSize, context);
		} else if (classId.equals("-11")) {
			request.id = "-11";
			/* 将输入的连续空格和单引号替换成逗号 */
			String key = Pattern.compile("[' ']+").matcher(keyword).replaceAll(",").trim();
			int length = key.length();
			if (key.startsWith(",") && length > 1)
				key = key.substring(1, length); /* 去掉开头的逗号 */

			if (key.endsWith(",")) /* 末位的逗号如果是最后一个字符，就去掉. */
				key = key.substring(0, key.length() - 1);

			key = Uri.encode(key);
			request.url = ConvertUtils.getSearchUrl(pageIndex, pageSize,
					key, context);
			Log.i("测试", "搜索的网址为：" + request.url);
		} else if (classId.equals("-12")) {
			request.id = "-12";
			request.url = ConvertUtils.getRecommendUrl(keyword, context);
		} else {
			request.id = classId;
			request.url = ConvertUtils.getClassListUrl(classId, pageIndex, pageSize,
					context);
		}
		ResourceLoadCallback load = new ResourceLoadCallback(this, callback,
				classId);
		CommonResource resource = new CommonResource();
		resource.setResourceType(classId);
		request.id = classId;
		request.callback = load;
		request.priority = 1;
		request.silent = true;
		DownloadManager.getInstance(context).addTask(request, downloadListener);
	}

	/**
	 * Applies the resource's package on a new thread. ResourceSetThread reports through
	 * broadcasts, and isSilence chooses the silence finish event and suppresses its error
	 * broadcasts.
	 */
	protected final void startSetThread(CommonResource resource, boolean isSilence) {
		new ResourceSetThread(this, resource, isSilence).start();
	}

	/**
	 * The folder is the resource path with "<id>.zip" removed, so ".../abc/abc.zip" gives
	 * ".../abc/". When it exists, the zip and xml files are always deleted and the resource is
	 * marked undownloaded. The folder itself is removed only for custom or DIY screens. The result
	 * and the broadcast report whether the folder existed, not whether deletion succeeded.
	 */
	public final boolean deleteResource(CommonResource resource) {
		File delDir = new File(resource.getResourcePath().replace(
				resource.getResourceId() + ".zip", ""));
		boolean result;
		if (delDir.exists()) {
			ConvertUtils
					.deleteFiles(
							context,
							PathUtils.getResourceDir(resource,context),
							".zip");
			ConvertUtils
					.deleteFiles(
							context,
							PathUtils.getResourceDir(resource,context),
							".xml");
			ResourceStore.getInstance(context).markUndownloaded(resource);
			if (resource.isCustomScreen()) {
				ResourceStore.getInstance(context).removeCustom(resource);
				// If the folder still exists after deleteDir, delete is tried on it as a second
				// step.
				if (delDir.exists()) {
					ConvertUtils.deleteDir(delDir);
				}
				if (delDir.exists()) {
					delDir.delete();
				}
			}
			if (resource.isDiyScreen()) {
				if (delDir.exists()) {
					ConvertUtils.deleteDir(delDir);
				}
				if (delDir.exists()) {
					delDir.delete();
				}
			}
			result = true;
			ContentManager2.getInstance(
					context).sendIdBroadcast("screen_resource_deleted",resource.getResourceId(),resource.getResourceType(), false);
		} else {
			ContentManager2.getInstance(
					context).sendIdBroadcast("local_screen_err_deleted",resource.getResourceId(),resource.getResourceType(), false);
			result = false;
		}
		return result;
	}

}
