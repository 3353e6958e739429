/*
 * Builds a new custom screen resource from the shared DIY directory and registers it, running on a
 * worker thread. When filePath is non-empty, run first deletes the resource with resourceId and
 * the directory that holds filePath. It then creates a fresh CommonResource keyed by the current
 * time, writes modules.xml into the DIY directory and zips that directory into the resource
 * directory. Next it saves the previews, records the zip size, adds the resource to ResourceStore
 * and writes the relationship and description files. The callback gets "create_success" at the
 * end, or "create_fail" if any step throws an Exception.
 */
package com.fentalix.view.tools.anim.modules.download;

import android.content.Context;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.convert.fragment.AttributeReader;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ResourceStore;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

final class CreateResourceTask implements Runnable {
	/**
	 * The path of a file inside the directory of the resource being replaced; null or "" means a
	 * brand-new resource.
	 */
	private final String filePath;
	private final Context context;
	private final Bitmap preview;
	private final ResultCallbackBase callback;
	private final String resourceId;
	private final HashMap relations;
	private final ArrayList modules;
	
	CreateResourceTask(String filePath, Context paramContext,
			String paramString1, ArrayList paramArrayList,
			Bitmap paramBitmap, HashMap paramHashMap,
			ResultCallbackBase paramResultCallbackBase) {
		this.filePath = filePath;
		this.context = paramContext;
		this.resourceId = paramString1;
		this.modules = paramArrayList;
		this.preview = paramBitmap;
		this.relations = paramHashMap;
		this.callback = paramResultCallbackBase;
	}

	public final void run() {
		try {
			// The old entry and its files are removed before anything new is written, so if a
			// later step fails, the old resource is already gone.
			if ((this.filePath != null) && (!this.filePath.equals(""))) {
				CommonResource localCommonResource1 = ContentManager.getInstance(this.context)
						.getResourceById(this.resourceId);
				new ResourceManager(this.context)
						.deleteResource(localCommonResource1);
				// This is the parent directory of filePath, so ".../res/123/data.zip" gives
				// ".../res/123". File.delete is used as a fallback only if the directory still
				// exists after deleteDirectory.
				File localFile = new File(this.filePath.substring(0,
						this.filePath.lastIndexOf("/")));
				if (localFile.exists())
					ConvertUtils.deleteDirectory(localFile);
				if (localFile.exists())
					localFile.delete();
			}
			CommonResource localCommonResource2 = new CommonResource();
			localCommonResource2.setIsCustomScreen(true);
			// The id is the current time in milliseconds as a string. It also names the archive,
			// which is zipped as "<id>.zip".
			localCommonResource2.setResourceId(System.currentTimeMillis()
					+ "");
			localCommonResource2.setResourceCanUse("downloaded");
			localCommonResource2.setDownloadTimel(System
					.currentTimeMillis());
			localCommonResource2.setResourceTitle("DIY");
			localCommonResource2.setResourceAuthor("自己");
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1. Parts are not zero-padded, so the
			// seventh of March gives month "3" and day "7".
			localCommonResource2.setLastOpertaionTime(c
					.get(Calendar.YEAR)
					+ "-"
					+ (1 + c.get(Calendar.MONTH))
					+ "-"
					+ c.get(Calendar.DAY_OF_MONTH));
			localCommonResource2.setPayPoint(0);
			// modules.xml is written into the DIY directory before zipping so that it ends up
			// inside the archive.
			AttributeWriter.writeModulesXml(this.modules,
					PathUtils.getDiyDir(this.context) + "/modules.xml");
			AttributeReader.zipDirectory(PathUtils.getDiyDir(this.context),
					PathUtils.getResourceDir(localCommonResource2, this.context),
					localCommonResource2.getResourceId() + ".zip");
			// Both previews come from the same bitmap, at scale 1.0 for the big one and 0.6 for
			// the small one. Their paths depend on the new resource, so the resource id must
			// already be set.
			ConvertUtils.saveBitmap(ConvertUtils.scaleBitmap(this.preview, 1.0F),
					PathUtils.getBigImagePath(localCommonResource2, this.context));
			ConvertUtils.saveBitmap(ConvertUtils.scaleBitmap(this.preview, 0.6F),
					PathUtils.getSmallImagePath(localCommonResource2, this.context));
			localCommonResource2.setResourceSmallPath(PathUtils.getSmallImagePath(
					localCommonResource2, this.context));
			localCommonResource2.setResourceBigPrePath(PathUtils.getBigImagePath(
					localCommonResource2, this.context));
			localCommonResource2.setResourcePath(PathUtils.getZipPath(
					localCommonResource2, this.context));
			File localFile = new File(PathUtils.getZipPath(
					localCommonResource2, this.context));
			// If no zip exists at the expected path, the size is never set. Below 1024 bytes the
			// raw double is kept, so 512 gives "512.0B". Larger sizes use two decimals: 2048 gives
			// "2.00K" and 3145728 gives "3.00M".
			if (localFile.exists()) {
				String str = "0K";
				if ((localFile != null) && (localFile.exists())
						&& (localFile.isFile())) {
					double d = localFile.length();
					DecimalFormat localDecimalFormat = new DecimalFormat("#.00");
					if (d < 1024.0D)
						str = d + "B";
					else if (d < 1048576.0D)
						str = localDecimalFormat.format(d / 1024.0D) + "K";
					else if (d < 1.073741824E+09D)
						str = localDecimalFormat.format(d / 1048576.0D) + "M";
					else
						str = localDecimalFormat.format(d / 1.073741824E+09D)
								+ "G";
				}
				localCommonResource2.setResourceSize(str);
			}
			// The same CommonResource object is added twice, once under "-2" and once under "7".
			ResourceStore.getInstance(this.context).addResource(
					"-2", localCommonResource2);
			ResourceStore.getInstance(this.context).addResource(
					"7", localCommonResource2);
			AttributeWriter.writeRelationshipXml(this.modules,
					this.relations, PathUtils.getConnectionXmlPath(
							localCommonResource2, this.context));
			ConvertUtils.saveResourceInfo(localCommonResource2,
					PathUtils.getDescriptionPath(localCommonResource2, this.context));
			// Only Exception is caught, so an Error thrown by a step such as bitmap scaling leaves
			// the callback uncalled.
			this.callback.onFileReady(null, "create_success");
		} catch (Exception localError) {
			localError.printStackTrace();
			this.callback.onFileReady(null, "create_fail");
		}
	}
}
