/*
 * Routes editing requests for animation modules to an editor chosen per module, and packs the DIY
 * resources into a zip. initializateAssembly must run first: it stores the resource path and the
 * module list from the ModulesEditorInterface, and it maps each module tagged "image" or "photo"
 * to a new MoudleImageEditor. Most other public methods look the module up in that map and forward
 * the call to its editor. diyToZip reports its result through broadcasts built by sengBroadCast.
 */
package com.fentalix.assembly;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.fentalix.assembly.configure.MoudleMethodConfigure;
import com.fentalix.assembly.tools.ResourceMaker;
import com.fentalix.view.tools.anim.ModulesEditorInterface;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 这里负责整个部件模块的管理
 * 这里管理着整个面上的部件模块
 */
public class MoudleManager   {
	
	/**
	 * volatile means a thread that sees a non-null reference outside the lock in getInstance also
	 * sees the fully constructed object.
	 */
	private static volatile MoudleManager mInstance = null;
	/**
	 * Editor for each module, filled only by initializateAssembly and never cleared, so
	 * unregistered modules have no entry here.
	 */
	private HashMap<AnimModule,MoudleEditor>moudles;
	private ArrayList<AnimModule> mModulse;
	/**
	 * Set from getResPath() in initializateAssembly and null before that; diyToZip compresses this
	 * folder and it is also passed to the editors.
	 */
	private String editPath;
	
	
	public  MoudleManager(){
		moudles  = new HashMap<AnimModule, MoudleEditor>();
		mModulse = new  ArrayList<AnimModule>();
	}
	
	public static MoudleManager getInstance(){
		/**
		 * 这里使用 双重检查加锁机制
		 * 对单列程序的创建 
		 * 是支持高性能多线程环境
		 */
		if(mInstance == null){
			synchronized (MoudleManager.class) {
				if(null == mInstance){
					mInstance = new MoudleManager();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 获取本地的部件模块的资源
	 */
	public Bitmap getLocalAssemblyPre(String path,int reqPicWidth,int reqPicHeight,AnimModule module){
		// This lookup, like every forwarding call below, throws NullPointerException when the
		// module has no editor, because its tag was neither "image" nor "photo" or
		// initializateAssembly has not run.
		return moudles.get(module).getLocalAssemblyMap(path, reqPicWidth, reqPicHeight);
	}
	
	
	/**
	 * 初始化系统
	 * 系统会要去返回一个部件列表
	 * @param context
	 * @param modules
	 */
	public void initializateAssembly(Context context,ModulesEditorInterface modules){
		this.editPath = modules.getResPath();
		ArrayList<AnimModule>  mModulss = modules.getEditableModules();
		Log.i("测试", "初始化："+mModulss.size());
		Log.i("测试", "1");
		for(AnimModule moudle:mModulss){
			Log.i("测试", "2");
			String tag = moudle.getTag();
			Log.i("测试", "这里获取的moudle类型是："+tag);
			// A module with a null tag or any other tag gets no editor, and both accepted tags map
			// to the same editor class; a module that is already a key gets a fresh editor in its
			// place.
			if(tag != null){
				if(tag.equals("image")){
					Log.i("测试", "新建");
					moudles.put(moudle, new MoudleImageEditor());
				}else if (tag.equals("photo")) {
					moudles.put(moudle, new MoudleImageEditor());
				}
			}
			
		}
		
		// The field now refers to the list object the interface returned, so getAssemblys reflects
		// any later change made to that list.
		mModulse = mModulss;
		
	}
	
	/**
	 * 获取所有部件
	 * 	 只有在初始化的环节才能使用
	 * @return 
	 */
	public ArrayList<AnimModule> getAssemblys(){
		return mModulse;
	}
	
	
	/**
	 * 初始化编辑器资源
	 * 以更改成初始化某一个moudle的资源
	 * @param context
	 * @param editMoudle
	 */
	public void initializateResoueces(Context context,
			AnimModule editMoudle){
		Log.i("测试", "在这里加载的是："+editMoudle.getTag()+"......"+editMoudle.getId());
		// The editor receives editPath, so this call must follow initializateAssembly.
		moudles.get(editMoudle).initializateResoueces(context, editMoudle, editPath);
	}
	
	
	
	/**
	 * 这里获取 Diy列表
	 * 只有在初始化的时候才能够获得
	 * @return Diy列表
	 */
	public ArrayList<String> getDiyAlbums(AnimModule editModule){
		return moudles.get(editModule).getDiyAlbums(editModule);
	}
	
	/**
	 * 获取网络数据包
	 * 同步
	 * @param editModule
	 * @return
	 */
	public ArrayList<MoudleImageResourceBean> getNetAssemblyResources(AnimModule editModule){
		return moudles.get(editModule).getNetAssemblyResources(editModule);
	}
	
	/**
	 * 这里获取的是本地不需要联网加载的数据
	 * @return
	 */
	public ArrayList<MoudleImageResourceBean> getLocalNetAssemblyResources(AnimModule editModule){
		return moudles.get(editModule).getLocalNetAssemblyResources(editModule);
	}
	
	/**
	 * 获取部件模块的预览图
	 * @param context
	 * @param bean
	 * @return
	 */
	public Bitmap getBitMap(Context context,MoudleImageResourceBean bean,int reqPicWidth,int reqPicHeight,AnimModule editpath){
		return moudles.get(editpath).getBitMap(context,bean, editpath, reqPicWidth, reqPicHeight);
	}
	
	/**
	 * 加载部件资源包
	 * @param Page
	 * @param maxPages
	 * @param context
	 */
	public void loadNetAssemblyResources(int Page,int maxPages,Context context ,final AnimModule editpath){
		 moudles.get(editpath).loadNetAssemblyResources(Page, maxPages, context,editpath);
	}
	
	/**
	 * 加载部件模块资源
	 * @param bean
	 * @param context
	 */
	public void loadAssemblyResource(MoudleImageResourceBean bean,Context context,final AnimModule editpath){
		moudles.get(editpath).loadAssemblyResource(bean, context);
	}
	
	/**
	 * 选择本地部件模块
	 * @param context
	 */
	public void chooseLocalAssembly(Context context,final AnimModule editpath){
		moudles.get(editpath).chooseLocalAssembly(context,editpath);
	}
	
	/**
	 * 获取本地选择部件模块的回调
	 * @param context
	 * @param requestCode
	 */
	public void chooseLocalForResult(Context context,int requestCode,final AnimModule editpath){
		moudles.get(editpath).chooseLocalForResult(context, requestCode, editpath);
	}
	
	
	/**
	 * 添加到Diy中
	 * @param atPath
	 */
	public void addDiyResource(String atPath,final AnimModule editpath,Context context){
		Log.i("测试", "添加方法被调用了");
		// editPath is the resource-path field, while editpath is the module parameter; the two
		// names differ only in case.
		moudles.get(editpath).addDiyResource(atPath, editPath, editpath,context);
	}
	
	/**
	 * 删除Diy中的部件模块
	 */
	public void removeDiyResource(Context context,String filePath,final AnimModule editpath){
		moudles.get(editpath).removeDiyResource(context,filePath,editpath);
	}
	
	
	/**
	 * 把Diy添加到压缩包中
	 */
	public void diyToZip(Context context){
		Log.i("测试", "调用添加到压缩包的方法");
		// First step: compress the whole editPath folder into live.zip inside the DIY catalog
		// path.
		ResourceMaker maker = new ResourceMaker(MoudlePath.getDiyCatalogPath(context) +"live.zip");
		maker.compress(editPath);
		Log.i("测试", "添加到压缩包");
		// Second step: ZipEntry works on that live.zip, and a null result counts as failure, which
		// sends MOUDLE_ERR_DIY_TO_COMPRESS and skips CompressZipEnd.
		String str = MoudleMethodConfigure.ZipEntry(MoudlePath.getDiyCatalogPath(context)+"live.zip","");
		Log.i("测试", "添加到加密压缩包"+str);
		if(null !=str){
			MoudleMethodConfigure.CompressZipEnd(context);
			sengBroadCast(MoudleResation.MOUDLE_DIY_TO_COMPRESS_SUC ,null,null,context);
			Log.i("测试","添加到压缩包操作结束");
		}else{
			sengBroadCast(MoudleResation.MOUDLE_ERR_DIY_TO_COMPRESS  ,null,null,context);
		}
		// The intermediate live.zip is deleted after either broadcast, so it does not remain after
		// a normal return.
		Log.i("测试", "准备删除");
		File noNeedfile = new File(MoudlePath.getDiyCatalogPath(context)+"live.zip");
		if(noNeedfile.exists()){
			Log.i("测试", "删除");
			noNeedfile.delete();
		}
	}
	
	
	
	
	/**
	 * 发送广播
	 * @param action
	 * @param id
	 * @param value
	 * @param context
	 */
	private void sengBroadCast(String action,String id,String value,Context context){
		// Extras are added only when they are non-null; diyToZip passes null for both, so its
		// broadcasts carry only the action string.
		Intent intent = new Intent();
		intent.setAction(action);
		if(id != null){
			intent.putExtra("id", id);
		}
		
		if(value != null){
			intent.putExtra("value", value);
		}
		context.sendBroadcast(intent);
	}
	
	
}
