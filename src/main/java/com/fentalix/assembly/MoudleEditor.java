package com.fentalix.assembly;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.assembly.configure.MoudleMethodConfigure;
import com.fentalix.assembly.tools.ResourceMaker;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.util.ArrayList;

/**
 * 抽象类，定义了所有编辑类 
 */
public abstract class MoudleEditor {
	/**
	 * 当前组件的匹配路径
	 */
	protected String editPath;
	/**
	 * 全局资源服务器路径
	 */
	public final String ASSEMBLY_RESOURCE_BG_URI="http://203.0.113.10/GetDownloadImgs.xml?pageNum=";
	/**
	 * 静态的全局资源的拼pageNum和packNumForOnePage串的前缀
	 */
	public final String ASSEMBLY_RESOURCE_BG_PAGE_NUM="&packNumForOnePage=";
	/**
	 * 拼出完整的资源请求路径
	 * @param moudleId
	 * @param pageNum
	 * @param onePage
	 * @return 完整的资源请求路径
	 */
	public String getTagUrls(String moudleId,int pageNum,int onePage)
	{
		// moudleId plays no part in the result. For example, pageNum 2 and onePage 20 make the
		// string end in "pageNum=2&packNumForOnePage=20".
		return ASSEMBLY_RESOURCE_BG_URI+pageNum+ASSEMBLY_RESOURCE_BG_PAGE_NUM+onePage;
	}
	
	/**
	 * 将自定义(diy)资源压缩打包
	 * @param context 上下文
	 * @param moudleId 组件的id
	 */
	public void diyToZip(Context context,String moudleId)
	{
		// Order matters. editPath is first packed into a temporary noencrypted.zip, ZipEntry then
		// builds the DIY source from it, and the temporary file is deleted afterwards whether or
		// not that step worked. editPath must already point at the folder to pack.
		ResourceMaker upResource=new ResourceMaker(MoudlePath.getDiyCatalogPath(context)+"noencrypted.zip");
		upResource.compress(editPath);
		String zip=MoudleMethodConfigure.ZipEntry(MoudlePath.getDiyCatalogPath(context)+"noencrypted.zip", MoudlePath.getDiySrcPath(context));
		File file=new File(MoudlePath.getDiyCatalogPath(context)+"noencrypted.zip");
		if (file.exists())
		{
			file.delete();
		}
		// Only a non-null ZipEntry result reports anything. A null result sends no callback, and
		// zipAddFunction(false) is never reached from here.
		if (zip != null)
		{
			zipAddFunction(context, true);
		}
	}
	/**
	 * 提供用户自定义包压缩功能，比如返回广播等
	 * @param context 上下文
	 * @param isComplete
	 */
	public abstract void zipAddFunction(Context context,boolean isComplete);
	
	/**
	 * 载入自定义资源
	 * @param context 上下文
	 * @param baseMoudle 组件
	 * @param editPath 当前编辑的地址
	 */
	public abstract void initializateResoueces(Context context,AnimModule baseMoudle,String editPath);
	
	/**
	 * 获取自定义的资源文件夹
	 * @param baseMoudle 组件
	 * @return 自定义相册的集合
	 */
	public abstract ArrayList<String> getDiyAlbums(AnimModule baseMoudle);
	
	/**
	 * 调用系统的自带应用实现选取本地组件的操作，有调用成功的处理
	 * @param context 上下文
	 * @param baseMoudle 组件
	 */
	public abstract void chooseLocalAssembly(Context context,AnimModule baseMoudle);
	
	/**
	 * 获取本地图片的缩略图
	 * @param path 当前操作的路径
	 * @param reqWidth 所需宽
	 * @param regHeight 所需高
	 * @return Bitmap 的bitmap图片
	 */
	public abstract Bitmap getLocalAssemblyMap(String path,int reqWidth,int regHeight);
	/**
	 * 将获取本地的组件通过系统costum实现
	 * @param context 上下文   
	 * @param requestCode 请求码
	 * @param baseMoudle 组件
	 */
	public abstract void chooseLocalForResult(Context context,int requestCode,AnimModule baseMoudle);
	
	/**
	 * 获取网络端的组件资源文件集合
	 * @param baseMoudle 组件
	 * @return bean对象集合
	 */
	public abstract ArrayList<MoudleImageResourceBean> getNetAssemblyResources(AnimModule baseMoudle);
	
	/**
	 *加载网络端的组件资源的缩略图，主要就是访问网络服务器 
	 * <p>加载成功后，可能需要提示回调，也可能需要同步处理
	 * @param pageNum 多少页面
	 * @param pageSize 多少一页
	 * @param context	上下文
	 * @param baseMoudle 组件
	 */
	public abstract void loadNetAssemblyResources(int pageNum,int pageSize,Context context,AnimModule baseMoudle);
	
	/**
	 * 加载远程服务器的组件素材实现，主要就是远程下载功能的回调功能处理
	 * <p>比如成功，失败下载成功与否各种情况处理，可能需要同步操作
	 * @param assMoudle bean 对象
	 * @param context	上下文
	 */
	public abstract void loadAssemblyResource(MoudleImageResourceBean assMoudle,Context context);
	
	/**
	 * 获取网络端的组件资源缩略图的Bitmap图，实现自己选取的图片到远程服务器下载的功能
	 * @param assMoudle bean 对象
	 * @param baseMoudle 组件
	 * @param reqWidth 所需宽
	 * @param regHeight 所需高
	 * @return bitmap图片
	 */
	public abstract Bitmap getBitMap(Context context,MoudleImageResourceBean assMoudle,AnimModule baseMoudle,final int reqWidth, final int reqHeight);
	
	/**
	 * 获取本地已经下载好的资源组件集合
	 * @param baseMoudle 组件
	 * @return 存放bean对象的集合
	 */
	public abstract ArrayList<MoudleImageResourceBean> getLocalNetAssemblyResources(AnimModule baseMoudle);
	
	/**
	 * 添加自定义的组件资源方法
	 * @param pathResFrom 从哪里复制
	 * @param pathResTo	复制到哪里
	 * @param baseMoudle 组件
	 * @param context 上下文
	 */
	public abstract void addDiyResource(String pathResFrom,String pathResTo,AnimModule baseMoudle,Context context);
	
	/**
	 * 删除自定义的指定位置组件资源
	 * <p>手机存储的指定路径位置
	 * <p>用户选择的自定义的指定路径位置
	 * @param context
	 * @param pathResFrom 手机存储的指定路径位置
	 * @param baseMoudle 组件
	 */
	public abstract void removeDiyResource(Context context,String pathResFrom,AnimModule baseMoudle);
	
}
