package com.fentalix.assembly;

import android.content.Context;

import com.fentalix.assembly.configure.MoudlePathConfigure;

/**
 * 这里管理模块下面所有文件的路径
 * 以便方法外部的调用
 *
 */
public class MoudlePath {
	
	/**
	 * 返回diy模块的目录路径
	 * @param context
	 * @return
	 */
	public static String getDiyCatalogPath(Context context){
		// Like every method here, this only forwards to MoudlePathConfigure. MoudleManager appends
		// "live.zip" straight to the result, so it has to end with a path separator.
		return MoudlePathConfigure.getDiyCatalogPath(context);
	}
	
	/**
	 * 获取DiyZip包
	 * @param context
	 * @return
	 */
	public static String getDiySrcPath(Context context){
		// Returns the DIY zip path, via getDiyZipPath.
		return MoudlePathConfigure.getDiyZipPath(context);
	}
	
	/**
	 * 获取Diy预览图
	 * @param context
	 * @return
	 */
	public static String getDiyPrePath(Context context){
		return MoudlePathConfigure.getDiyPrePath(context);
	}
	
	/**
	 * 获取Diy本地描述
	 * @param context
	 * @return
	 */
	public static String getDiyDescriptionPath(Context context){
		return MoudlePathConfigure.getDiyDescriptionPath(context);
	}
	
	/**
	 * 获取部件预览图
	 * @param bean
	 * @param context
	 * @return
	 */
	public static String getAssemblyPreviewPath(MoudleImageResourceBean bean,Context context){
		return MoudlePathConfigure.getAssemblyPrePath(bean, context);
	}
	
	/**
	 * 获取部件资源路径
	 * @param bean
	 * @param context
	 * @return
	 */
	public static String getAssemblySrcPath(MoudleImageResourceBean bean,Context context){
		return MoudlePathConfigure.getAssemblySrcPath(bean, context);
	}
	
	/**
	 *返回部件模块目录
	 * @param context
	 * @return
	 */
	public static String getAssemblyFolder(Context context){
		return MoudlePathConfigure.getAssemblyFolder(context);
	}
	
	
	/**
	 * 返回 spare文件夹路径
	 * @param context
	 * @return
	 */
	public static String getSparePath(Context context){
		return MoudlePathConfigure.getSparePath(context);
	}
	
}
