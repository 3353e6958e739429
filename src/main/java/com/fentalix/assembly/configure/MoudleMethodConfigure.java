/*
 * Finishes a custom ("_diy") build and offers two small helpers, all working on the shared
 * CurrentResourceHolder.currentResource. CompressZipEnd first appends "_diy" to that resource's id
 * and sets its big preview path. It then writes the description XML through AssemblyWriteXml and
 * parses it back through ConvertUtils. The parsed copy goes into ResourceStore under "-2", and
 * finally "_diy" is stripped from the id again. ZipEntry hands a source folder and the current
 * resource's name and key to ResourceEntry.entryResource. refreshResource registers an id with
 * ImageCache.
 */
package com.fentalix.assembly.configure;

import android.content.Context;
import android.util.Log;

import com.fentalix.assembly.MoudlePath;
import com.fentalix.assembly.tools.ResourceEntry;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.CurrentResourceHolder;
import com.fentalix.screensaver.controler.content.ResourceStore;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.convert.util.ConvertUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 组装界面的所有方法都放在这里
 * 
 */
public class MoudleMethodConfigure {
	
	/**
	 *压缩结束后 调用 
	 * 1：写descripton 2:添加到本地缓存 3：还原 resource
	 * @param context
	 */
	public static void CompressZipEnd(Context context) {
		// resource is the same object as CurrentResourceHolder.currentResource, so every setter
		// below changes the shared current resource until the id is restored at the end.
		CommonResource resource = CurrentResourceHolder.currentResource;

		// 因内存中的resourceId 没有_diy,这里为了存储到本地xml的唯一性，设置
		String resourceId = CurrentResourceHolder.currentResource.getResourceId()
				+ "_diy";
		resource.setResourceId(resourceId);
		// The preview path is requested after the id change, so MoudlePath sees the id that
		// already ends in "_diy".
		resource.setResourceBigPrePath(MoudlePath.getDiyPrePath(context));

		// 设置resource 基本信息
		resource.setResourceName("自定义");
		resource.setResourceTitle("自定义");

		// 写xml简介
		Log.i("测试", "准备加入");
		// The description path is also resolved while the id ends in "_diy", and the read below
		// uses the same call, so write and read hit the same file.
		AssemblyWriteXml.writeXmlToSD(MoudlePath.getDiyDescriptionPath(context),
				resource);

		// 读取xml简介，获得resouce信息,并加入到本地
		CommonResource resour = null;
		try {
			Log.i("测试", "准备读取");
			// The parsed resource is keyed by the "_diy" id. If the file cannot be opened, resour
			// stays null and that null is still passed to addResource.
			resour = ConvertUtils.parseResource(context, new FileInputStream(
					new File(MoudlePath.getDiyDescriptionPath(context))),
					resourceId);
			// 设置自定义点击边框的标识设置为可用
			resour.setResourceCanUse("downloaded");
		} catch (FileNotFoundException e) {
			Log.i("测试", "读取错误");
			e.printStackTrace();
		}
		// The restore below uses replace, which removes every "_diy" in the id, e.g. "12_diy" goes
		// back to "12".
		ResourceStore.getInstance(context).addResource("-2",
				resour);

		// 将resource.id还原
		CurrentResourceHolder.currentResource.setResourceId(resourceId.replace("_diy",
				""));
	}

	/**
	 * Returns whatever ResourceEntry.entryResource produces for frompath, the current resource's
	 * name and key, and an empty last argument.
	 */
	public static String ZipEntry(String frompath,String tozip) {
		String name = CurrentResourceHolder.currentResource.getResourceName();
		String key =CurrentResourceHolder.currentResource.getResourceKey();
		String zip = ResourceEntry.entryResource(frompath,name, key, "");
		return zip;
	}
	
	public static void refreshResource(String resourceId){
		ImageCache.getInstance().registerCache(resourceId);
	}
	
}
