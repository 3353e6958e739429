package com.fentalix.screensaver.controler.content.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.convert.fragment.AttributeReader;
import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceFileManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主题编辑时的组件管理：组件列表缓存（{@link AssemblyCache}）与下载加载（{@link AssemblyResourceLoader}）的入口，
 * 并保存主题原有的组件（每个 classId 一个，即推荐组件）。
 */
public final class AssemblyManager {

	/** 从相册选图 */
	private static final int REQUEST_PICK = 21;
	/** 裁剪完成 */
	private static final int REQUEST_CROP = 22;

	private static AssemblyManager instance;

	private HashMap selectedByClassId = new HashMap(); // classId -> 主题原有的组件
	private HashMap listsByClassId = new HashMap(); // classId -> 主题的全部组件
	private AssemblyResourceLoader loader;

	private AssemblyManager() {
	}

	public static AssemblyManager getInstance() {
		if (instance == null) {
			instance = new AssemblyManager();
		}
		return instance;
	}

	private AssemblyResourceLoader getLoader(Context context) {
		if (loader == null) {
			loader = new AssemblyResourceLoader(context.getApplicationContext());
		}
		return loader;
	}

	/**
	 * 用组件替换主题中同类（classId 相同）的组件，没有则加入
	 */
	public static void replaceAssembly(CommonResource resource, ScreenAssembly assembly) {
		ArrayList assemblies = resource.getAssemblys();
		for (int i = 0; i < assemblies.size(); i++) {
			if (((ScreenAssembly) assemblies.get(i)).getClassId().equals(assembly.getClassId())) {
				assemblies.set(i, assembly);
				return;
			}
		}
		assemblies.add(assembly);
	}

	/************** 主题原有的组件 ***************************************************/

	public final ScreenAssembly getSelected(String classId) {
		return (ScreenAssembly) selectedByClassId.get(classId);
	}

	public final void putSelected(ScreenAssembly assembly) {
		selectedByClassId.put(assembly.getClassId(), assembly);
	}

	public final HashMap getSelectedByClassId() {
		return selectedByClassId;
	}

	public final HashMap getListsByClassId() {
		return listsByClassId;
	}

	public final void addToList(ScreenAssembly assembly) {
		if (listsByClassId.get(assembly.getClassId()) == null) {
			listsByClassId.put(assembly.getClassId(), new ArrayList());
		}
		((ArrayList) listsByClassId.get(assembly.getClassId())).add(assembly);
	}

	/**
	 * 推荐组件即主题原有的组件
	 */
	public final ScreenAssembly getRecommendAssembly(String classId) {
		return getSelected(classId);
	}

	/**
	 * 没有取到主题原有的组件时，以编辑中的组件作为推荐组件
	 */
	public final void saveAssembly(Context context, CommonResource resource, ScreenAssembly assembly) {
		putSelected(assembly);
		context.sendBroadcast(new Intent("recommend_assembly_loaded"));
	}

	/**
	 * 主题中只有 classId 的组件（无 id）换成取到的原有组件
	 */
	public final void convertAssemblies(ArrayList assemblies) {
		for (int i = 0; i < assemblies.size(); i++) {
			ScreenAssembly assembly = (ScreenAssembly) assemblies.get(i);
			ScreenAssembly selected = getSelected(assembly.getClassId());
			if (assembly.getId() == null && selected != null) {
				assemblies.set(i, selected);
			}
		}
	}

	public final void reset() {
		selectedByClassId.clear();
		listsByClassId.clear();
	}

	/**
	 * 在后台取主题的组件，结束时发广播 screen_deitor_finish / screen_deitor_error
	 */
	public final void createAssemblyAsync(final Context context, final CommonResource resource) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 编辑的是主题的拷贝：解压到编辑目录，选好部件后从这里重新打包
				AttributeReader.unpack(context, resource.getResourcePath(), PathUtils.getEditorDir(context), resource);
				InputStream is = getLoader(context).downloadLockResource(context, resource);
				if (is == null) {
					context.sendBroadcast(new Intent("screen_deitor_error"));
					return;
				}
				ArrayList list = EditorStateManager.parseScreenAssemblies(is, context);
				for (int i = 0; i < list.size(); i++) {
					putSelected((ScreenAssembly) list.get(i));
					addToList((ScreenAssembly) list.get(i));
					ContentManager.getInstance(context).getResourceById(resource.getResourceId())
							.addAssembly((ScreenAssembly) list.get(i));
				}
				// 文字部件的内容取自主题的 modules.xml（text_edit，由 ResourceFileManager.saveTextParams 写入）
				if (getSelected("7") != null) {
					try {
						InputStream modules = new FileInputStream(PathUtils.getEditorDir(context) + "/modules.xml");
						EditorStateManager.parseTextEdit(modules, getSelected("7"));
						modules.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// 列表显示取到的组件（缩略图等），而不是只有 classId 的占位
				convertAssemblies(ContentManager.getInstance(context).getResourceById(resource.getResourceId())
						.getAssemblys());
				context.sendBroadcast(new Intent("screen_deitor_finish"));
			}
		}).start();
	}

	/************** 组件列表 ***************************************************/

	public final ArrayList getAssemblies(String classId) {
		return AssemblyCache.getInstance().getAssemblies(classId);
	}

	public final ScreenAssembly findAssembly(String classId, String id) {
		ScreenAssembly assembly = AssemblyCache.getInstance().findAssembly(classId, id);
		if (assembly == null && getSelected(classId) != null && id.equals(getSelected(classId).getId())) {
			assembly = getSelected(classId);
		}
		return assembly;
	}

	/************** 加载 ***************************************************/

	/**
	 * 下载组件的资源文件（已下载则直接回调 success）
	 */
	public final void loadResource(Context context, ScreenAssembly assembly, ResultCallbackBase callback) {
		getLoader(context).loadResourceFile(assembly, callback);
	}

	/**
	 * 扫描本地已下载的组件，classIds 以逗号分隔
	 */
	public final void loadResourceById(String classIds, Context context, ResultCallbackBase callback) {
		getLoader(context).loadLocalResources(classIds, callback);
	}

	/**
	 * 从服务端分页取某类组件，加入 AssemblyCache
	 */
	public final void loadPreviewByClassId(Context context, String classId, int page, int pageSize,
			ResultCallbackBase callback) {
		getLoader(context).downloadComponentsByClass(classId, page, pageSize, context, callback);
	}

	public final void loadPreview(Context context, ScreenAssembly assembly, int page, int pageSize,
			ResultCallbackBase callback) {
		loadPreviewByClassId(context, assembly.getClassId(), page, pageSize, callback);
	}

	/**
	 * 在后台把已下载的组件资源解到预览目录（同 ResourceManager 预览密码皮肤的目录），回调 "true"（成功）/ "false"（解压失败）
	 */
	public final void fetchAssembly(final Context context, final ScreenAssembly assembly,
			final ResultCallbackBase callback) {
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = "true";
				try {
					ConvertUtils.unzip(assembly.getResourcePath(), PathUtils.getPasswordSkinInstallDir(context), null);
				} catch (IOException e) {
					e.printStackTrace();
					result = "false";
				}
				final String status = result;
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFileReady(assembly.getId(), status);
					}
				});
			}
		}).start();
	}

	/** 大图（未下载时先返回缩略图并开始下载） */
	public final Bitmap loadBitmap(Context context, ScreenAssembly assembly, ResultCallbackBase callback,
			int width, int height) {
		return getLoader(context).loadBigPicture(assembly, callback, width, height);
	}

	/** 缩略图（未下载时开始下载） */
	public final Bitmap loadThumbnail(Context context, ScreenAssembly assembly, ResultCallbackBase callback,
			int width, int height) {
		return getLoader(context).loadSmallPicture(assembly, callback, width, height);
	}

	/** 按尺寸解码已下载的资源图片 */
	public final Bitmap loadScaledBitmap(Context context, ScreenAssembly assembly, ResultCallbackBase callback,
			int width, int height) {
		return ConvertUtils.decodeBitmap(assembly.getResourcePath(), width, height);
	}

	/************** 用户自选图片 ***************************************************/

	/**
	 * 打开相册选图，结果交给 {@link #handlePickResult}
	 */
	public final void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	public final void pick(Activity activity) {
		pickImage(activity);
	}

	/**
	 * 选图后裁剪成组件的尺寸（背景按其宽高，其余按屏幕），裁剪结果以 22 返回，再由 {@link #createAssembly} 生成组件
	 */
	public final void handlePickResult(Activity activity, int requestCode, Intent data, ScreenAssembly assembly) {
		if (requestCode != REQUEST_PICK) {
			return;
		}
		int width = ConvertUtils.getScreenWidth(activity);
		int height = ConvertUtils.getScreenHeight(activity);
		if (assembly instanceof BgResource) {
			width = ((BgResource) assembly).getWidth();
			height = ((BgResource) assembly).getHeight();
		}
		File output = new File(getPickedImagePath(activity));
		output.getParentFile().mkdirs();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data.getData(), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(output));
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 用裁剪好的图片生成用户自己的组件，加入 AssemblyCache
	 */
	public final ScreenAssembly createAssembly(Context context, String classId) {
		ScreenAssembly assembly;
		if ("3".equals(classId)) {
			assembly = new ScreenWallpaper();
		} else {
			assembly = new BgResource();
		}
		assembly.setClassId(classId);
		assembly.setId(String.valueOf(System.currentTimeMillis()));
		assembly.setUser("user");
		assembly.setSign("local");
		assembly.setResourcePath(ConvertUtils.getResourcePath(assembly, context));
		assembly.setSmallPicturePath(ConvertUtils.getSmallPicturePath(assembly, context));
		assembly.setBigPicturePath(ConvertUtils.getBigPicturePath(assembly, context));
		String picked = getPickedImagePath(context);
		String[] targets = { assembly.getResourcePath(), assembly.getSmallPicturePath(), assembly.getBigPicturePath() };
		for (String target : targets) {
			new File(target).getParentFile().mkdirs();
			ResourceFileManager.copyFile(picked, target);
		}
		AssemblyCache.getInstance().addAssembly(assembly, classId);
		return assembly;
	}

	private static String getPickedImagePath(Context context) {
		return PathUtils.getCompressDir(context) + "/picked_image.jpg";
	}
}
