/*
 * Image version of the module editor. It keeps a list of the user's own (DIY) image paths and
 * reads net resource lists from the shared MoudleCommonResources store. Downloads go to
 * NetAssemblyTasks, which reports through the TaskNotify it shares with this class. Each loader
 * first registers an Observers callback under an operation key, then starts the task with that
 * same key. Results mostly reach the UI as broadcasts whose action string names the outcome, not
 * as return values.
 */
package com.fentalix.assembly;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.fentalix.assembly.configure.MoudleMethodConfigure;
import com.fentalix.assembly.configure.MoudlePathConfigure;
import com.fentalix.assembly.notice.Observers;
import com.fentalix.assembly.notice.TaskNotify;
import com.fentalix.assembly.tools.AssemblyPraser;
import com.fentalix.assembly.tools.CopyFileAdd;
import com.fentalix.assembly.tools.SystemOperation;
import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.extend.FileUtils;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.ImageModule;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 组件图片编辑类，实现所有图片编辑修改封装
 */
public class MoudleImageEditor extends MoudleEditor {
	
	

	/**
	 * 获取本地已经保存好的所有的图片缩略图的资源层
	 */
	private ArrayList<String> localList=new ArrayList<String>();
	/**
	 * Taken from the shared store on the first call and then reused. Beans later added for the tag
	 * show up here because it is the same list object.
	 */
	private ArrayList<MoudleImageResourceBean> imageList;
	private ArrayList<MoudleImageResourceBean> localImage=new ArrayList<MoudleImageResourceBean>();// 传给下载组，每一个item对应的对象
	/**
	 * 网络资源任务类，处理各种网络下载的请求
	 */
	// 回调监视者
	private NetAssemblyTasks netTasks=new NetAssemblyTasks();
	/**
	 * Shared with netTasks by the constructor. Observers registered here under a key receive the
	 * notices for tasks started with that key.
	 */
	TaskNotify tasks=new TaskNotify();
	public MoudleImageEditor()
	{
		netTasks.setTaskNotify(tasks);
	}
	
	
	@Override
	public void initializateResoueces(Context context,AnimModule baseMoudle,String editPath) {
		Log.i("测试", "设置组件："+baseMoudle);
		// DIY images live in editPath/srcPath of the module. Every entry there except .xml files
		// is taken as an image.
		File previewpath = new File(editPath + File.separator + baseMoudle.getSrcPath());
		
	
		String[] files = previewpath.list();
		
		Log.i("测试", "开始读取文件夹下的图片："+files.length);
		
		// Cleared before filling, so initializing for another module does not mix in the previous
		// module's paths.
		restarDiy();
		for (String file : files)
		{
			if(!file.endsWith(".xml"))
			{
				localList.add(editPath + File.separator + baseMoudle.getSrcPath() + File.separator + file);
				Log.i("测试", "添加文件夹下的图片："+file);
			}
			
		}
		// 加载本地已下载的组件资源
		MoudleCommonResources.getInstance().loadLocalMoudleNetResources(context);
		// Sent only after the on-disk scan of shared resources is done; no id or value extras are
		// attached.
		sengBroadCast("moudle_diy_init_end", null, null, context);
	}

	@Override
	public void chooseLocalAssembly(Context context,AnimModule moudle) {
		// Casts to ImageModule, so any other module type throws ClassCastException here and in
		// chooseLocalForResult.
		SystemOperation.chooseAlbums(context, ((ImageModule)moudle).getWidth(), ((ImageModule)moudle).getHeight());
	}

	@Override
	public Bitmap getLocalAssemblyMap(String path, int reqWidth, int regHeight) {
		Bitmap bitmap = ConvertUtils.decodeBitmap(path, reqWidth, regHeight);
		return bitmap;
	}

	@Override
	public void chooseLocalForResult(Context context, int requestCode,AnimModule baseTemp) {
		switch(requestCode)
		{
		// Launches the system picker with request code 22, the code the next branch handles.
		case 21:
			// 打开系统相册选图，结果写入本地相册目录
			Intent intent=new Intent("android.intent.action.PICK", null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra("crop","false");
			
			// The aspect and output extras both use the module's width and height.
			intent.putExtra("aspectX", ((ImageModule)baseTemp).getWidth());
			intent.putExtra("aspectY", ((ImageModule)baseTemp).getHeight());
			intent.putExtra("noFaceDetection", true);
			intent.putExtra("outputX", ((ImageModule)baseTemp).getWidth());
			intent.putExtra("outputY", ((ImageModule)baseTemp).getHeight());
			intent.putExtra("return-data", false);
			String foler = MoudlePathConfigure.getAssemblyChooseLocalAlbum(context);
			new File(foler).mkdirs();
			// The output Uri is the local album folder, the same folder that case 22 copies from.
			intent.putExtra("output",Uri.fromFile(new File(MoudlePathConfigure.getAssemblyChooseLocalAlbum(context))));
			((Activity)context).startActivityForResult(intent, 22);
			
			
			break;
		case 22:
			// 将选好的图片复制到当前组件的编辑目录
			CopyFileAdd.copyFolder(MoudlePathConfigure.getAssemblyChooseLocalAlbum(context), editPath + File.separator + baseTemp.getSrcPath());
			localList.add(MoudlePathConfigure.getAssemblyChooseLocalAlbum(context));
			
			break;
		default:
			break;
		}
		
	}

	@Override
	public void zipAddFunction(Context context, boolean isComplete) {
		if (isComplete) 
		{
		sengBroadCast("moudle_diy_to_compress_suc", null, null, context);
		}
		else
		{
			sengBroadCast("moudle_err_diy_to_compress", null, null, context);
		}
	}

	@Override
	public void addDiyResource(String pathResFrom, String pathResTo,AnimModule baseMoudle,Context context) {
		
		// copyFolder returns the copied paths, and each is appended to localList in order. The
		// destination is refreshed before the "added" broadcast.
		ArrayList<String> paths=CopyFileAdd.copyFolder(pathResFrom, pathResTo + File.separator + baseMoudle.getSrcPath());
		Log.i("测试", "根据路径找到的文件个数为："+paths.size());
		for (String temp : paths)
		{
			localList.add(temp);
			Log.i("测试", "集合的长度"+paths.size()+"当前添加的文件路径"+temp);
		}
		MoudleMethodConfigure.refreshResource(pathResTo);
		sengBroadCast("moudle_diy_add_one", null,null, context);
	}

	@Override
	public void removeDiyResource(Context context, String pathResFrom,AnimModule baseMoudle) {
		Log.i("测试", "要删除的文件是："+pathResFrom);
		// Only an existing file is deleted and refreshed. Otherwise the error action is broadcast
		// and localList is left unchanged.
		File file=new File(pathResFrom);
		if (file.exists())
		{
				FileUtils.removeFileFromSD(context, pathResFrom, null);
		Log.i("测试", "要删除的文件的位置："+localList.lastIndexOf(pathResFrom));
				// List.remove(Object) drops the first equal string and does nothing if the path is
				// absent.
				localList.remove(pathResFrom);
				
				MoudleMethodConfigure.refreshResource(editPath);
				sengBroadCast("moudle_diy_remove_one", null,null, context);
			
			
		}
		else
		{
			sengBroadCast("moudle_err_diy_remove_one", null,null, context);
			
		}
	}

	// 广播回调
	private void sengBroadCast(String action, String id, String isSuccess, Context context) {
		// The "id" and "value" extras are added only when non-null, so receivers must allow them
		// to be missing.
		Intent intent = new Intent();
		intent.setAction(action);
		if (id != null) {
			intent.putExtra("id", id);
		}
		if (isSuccess != null) {
			intent.putExtra("value", isSuccess);
		}
		context.sendBroadcast(intent);
	}
	
	public void restarDiy()
	{
		localList.clear();
	
	}

	@Override
	public ArrayList<String> getDiyAlbums(AnimModule baseMoudle) {
		// Returns the live list, not a copy, so callers change the editor's state directly.
		return localList;
	}

	@Override
	public ArrayList<MoudleImageResourceBean> getNetAssemblyResources(
			AnimModule baseMoudle) {
		// Filled only on the first call; later calls return the same list whatever module is
		// passed.
		if (imageList == null)
		{
			imageList=MoudleCommonResources.getInstance().getMoudleNetResources(baseMoudle);
		}
		return imageList;
	}

	@Override
	public void loadNetAssemblyResources(final int pageNum, final int pageSize,
			final Context context,final AnimModule moudle) {
		
		
		
		
		// Per the argument layout below, args[2] equal to "1" means success. The stream in args[3]
		// is then parsed into beans, each marked "image" and filed under the module's tag. The
		// broadcast with action args[1] and value "-1" is sent whether or not the load succeeded.
		Observers obser=new Observers() {
			
			@Override
			public void operate(Object[] args) {
	//obj[0]固定是那个对象，obj[1]是那个操作，obj[2]是对应操作是否完成，obj[3]是链接内容
				if (("1").equals((String) args[2])) 
				{
					ArrayList<MoudleImageResourceBean> beans= AssemblyPraser.ParserBgResource((InputStream) args[3],context,moudle);
					
					
					Log.i("测试", "添加集合的长度"+beans.size()+"--------这里的流是:"+(InputStream) args[3]);
					for (MoudleImageResourceBean bean : beans) 
					{
						bean.setType("image");
						MoudleCommonResources.getInstance().addMoudleNetResources(moudle, bean);
					}
				}
					sengBroadCast((String) args[1], null, "-1", context);
					
			}
		};
		
		// Registered before the task starts, under the same key the task receives.
		tasks.regrestNotice(obser,"loadNetAssemblyResources");
		// getTagUrls ignores the tag argument and uses only the paging numbers. For example,
		// pageNum 2 and pageSize 20 end the URL with "2&packNumForOnePage=20".
		netTasks.loadNetAssemblyResources(moudle, pageNum,pageSize,getTagUrls(moudle.getTag(),pageNum,pageSize), "loadNetAssemblyResources");
		
		
	
		
	}

	@Override
	public void loadAssemblyResource(MoudleImageResourceBean assMoudle,final Context context) {
		
		
		Observers obser=new Observers() {
			
			@Override
			public void operate(Object[] args) {
	//obj[0]固定是那个对象，obj[1]是那个操作，obj[2]是对应操作是否完成，obj[3]是相关文件的位置
				sengBroadCast((String) args[1], null, "-1", context);
			}
		};
		
		// Same registration pattern under "loadAssemblyResource". This observer only broadcasts,
		// for any outcome.
		tasks.regrestNotice(obser,"loadAssemblyResource");
		netTasks.loadAssemblyResource(assMoudle, "loadAssemblyResource");
	
	}

	@Override
	public Bitmap getBitMap(final Context context,final MoudleImageResourceBean assMoudle, final AnimModule moudle, final int reqWidth, final int reqHeight) {
		Observers obser=new Observers() {
			
			@Override
			public void operate(Object[] args) {
//obj[0]固定是那个对象，obj[1]是那个操作，obj[2]是对应操作是否完成，obj[3]是相关文件的位置
				if (("1").equals((String) args[2])) 
				{
					// A successful preview files the bean under the module's tag. Because
					// duplicates are not checked, a repeated success adds the bean again.
					MoudleCommonResources.getInstance().addMoudleNetResources(moudle,assMoudle);
				}
				// The bean id goes into the "id" extra so receivers can tell which item finished.
				sengBroadCast((String) args[1], assMoudle.getId(), "-1", context);
				
			}
		};
		
		tasks.regrestNotice(obser,"getbitmap");
		// The Bitmap comes straight back from netTasks; the observer above handles the separate
		// notice for the same key.
		return netTasks.getNetAssemblySmallPreview(assMoudle, reqWidth, reqHeight,"getbitmap");
		
	}

	


	@Override
	public ArrayList<MoudleImageResourceBean> getLocalNetAssemblyResources(
			AnimModule baseMoudle) {
		if (localImage == null)
		{
			localImage=MoudleCommonResources.getInstance().getLocalMoudleResources(baseMoudle.getTag());
		}
		return localImage;
		
	}

}
