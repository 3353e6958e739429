/*
 * Builds file-system paths for the assembly feature under one main folder,
 * ".screensaver/download". That folder sits on external storage when it is mounted and otherwise
 * next to the app's internal files directory. Every public getter recomputes the folder through
 * initMainFolder first, so results follow the current storage state. The "diy" getters also read
 * the id of CurrentResourceHolder.currentResource, so their results change whenever that id does.
 */
package com.fentalix.assembly.configure;

import android.content.Context;
import android.os.Environment;

import com.fentalix.assembly.MoudleImageResourceBean;
import com.fentalix.screensaver.controler.content.CurrentResourceHolder;

/**
 * 路径写在这里
 *
 */
public class MoudlePathConfigure {

	/**
	 * This initial value is overwritten by initMainFolder on every getter call.
	 */
	private static String mMainFolder = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/.screensaver/download";
	
	private static void initMainFolder(Context context)
	{
		String state = Environment.getExternalStorageState() ;
		//根据SD卡存在状态 设置主文件夹的目录
		if(Environment.MEDIA_MOUNTED.equals(state)){
			mMainFolder = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/.screensaver/download";
		}else{
			// Example: a files dir of "/data/data/pkg/files" is cut at its last "/" to
			// "/data/data/pkg", giving "/data/data/pkg/.screensaver/download".
			String temp = context.getFilesDir().toString();
			int fileIndex=temp.lastIndexOf("/");
			String app_screen = temp.substring(0, fileIndex);
			mMainFolder = app_screen + "/.screensaver/download";
		}
	}

	/**
	 * 资源存放的主目录 压缩目录
	 * sdcard/.screensaver/download/compress/
	 * @return
	 */
	private static String getResFolder(Context context) {
		initMainFolder(context);
		return mMainFolder + "/compress/";
	}
	
	/**
	 * 组装存放图片的目录(大图，小图，全屏图)
	 * @return
	 */
	public static String getAssemblyFolder(Context context) {
		initMainFolder(context);
		return mMainFolder + "/assembly/";
	}
	
	/**
	 * 自定义的文件夹
	 * @param context
	 * @return
	 */
	public static String getDiyCatalogPath(Context context) {
		String id = CurrentResourceHolder.currentResource.getResourceId();
		// Example: id "12" gives "<main>/compress/12_diy/".
		return getResFolder(context) + id + "_diy/" ;
	}
	
	/**
	 * xml描述的地址
	 * @param context
	 * @return
	 */
	public static String getDiyDescriptionPath(Context context) {
		String id = CurrentResourceHolder.currentResource.getResourceId();
		// Unlike the other diy getters, this one does not append "_diy". Id "12" gives
		// "<main>/compress/12/description.xml", while an id already ending in "_diy" lands in the
		// diy folder.
		return getResFolder(context) + id + "/" + "description.xml";
	}
	
	
	/**
	 * 自定义的zip地址 也就是最终压缩后的zip包
	 * @param context
	 * @return
	 */
	public static String getDiyZipPath(Context context) {
		String id = CurrentResourceHolder.currentResource.getResourceId();
		return getResFolder(context) + id + "_diy/" + "live.zip";
	}
	
	/**
	 * 自定义的大图片
	 * @param context
	 * @return
	 */
	public static String getDiyPrePath(Context context) {
		String id = CurrentResourceHolder.currentResource.getResourceId();
		// Example: id "12" gives "<main>/compress/12_diy/12_diybig.jpg".
		return getResFolder(context) + id + "_diy/" + id +"_diy" +"big.jpg";
	}
	
	/**
	 *  预览图的存放地址
	 * @param bean
	 * @return
	 */
	public static String getAssemblyPrePath(MoudleImageResourceBean bean,Context context) {
		// Example: type "bg" and id "3" give "<main>/assembly/bg/3/small.jpg".
		return getAssemblyFolder(context) + bean.getType() + "/" + bean.getId()  + "/" + "small.jpg" ;
	}
	
	/**
	 * 原图的存放地址
	 * @param bean
	 */
	public static String getAssemblySrcPath(MoudleImageResourceBean bean,Context context) {
		return getAssemblyFolder(context) + bean.getType() + "/" + bean.getId()   + "/"  + bean.getName();
	}
	
	/**
	 * 选择图片的时候，把图片存在这个地址
	 * @return
	 */
	public static String getAssemblyChooseLocalAlbum(Context context) {
		// The file name is fixed, so every chosen album image is stored at this one path.
		return getAssemblyFolder(context) + "myalbum.jpg";
	}
	
	/**
	 * 备用的zip包地址
	 * @return
	 */
	public static String getSparePath(Context context) {
		return getAssemblyFolder(context) + "live.zip";
	}
	

}
