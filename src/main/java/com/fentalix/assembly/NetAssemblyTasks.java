/*
 * Starts downloads through the DownloadCenter singleton and turns their results into notifications
 * on the TaskNotify given to setTaskNotify. Each of the three request methods builds a
 * DownloadTask that carries a caller tag and hands it to its own listener. Each listener reads the
 * tag back from task.mTag and sends an array whose first element is that tag and whose second is a
 * MoudleResation action. setTaskNotify has to be called before a download reports back, because
 * the listeners call tasks at that point.
 */
package com.fentalix.assembly;

import android.graphics.Bitmap;
import android.util.Log;

import com.fentalix.assembly.notice.TaskNotify;
import com.fentalix.controler.tools.download.DownloadCenter;
import com.fentalix.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.download.DownloadTask;
import com.convert.util.ConvertUtils;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.io.InputStream;

/**
 * 这里管理部件的所以联网请求
 * 并把请求发送到各个接收者
 *
 */
public class NetAssemblyTasks {
	
	/**
	 * Receiver of all notifications; it stays null until setTaskNotify is called.
	 */
	private TaskNotify tasks;
	
	
	//设置回调
	public void setTaskNotify(TaskNotify taskNotify){
		this.tasks = taskNotify;
	}
	
	/**
	 * 加载服务器端部件资源包
	 * @param module 部件模块
	 * @param Page   页码
	 * @param maxPages 每页显示最大数
	 * @param listener 请求地址
	 * @param Tag 任务标签
	 */
	public void loadNetAssemblyResources(AnimModule module,int Page,int maxPages,
			final String listener,final String Tag){
		Log.i("测试", "进入网络数据下载器");
		DownloadTask task = new DownloadTask();
		task.mTag = Tag;
		task.mId = module.getId();
		task.mUrl = listener;
		task.mIsSimple = true;
		// The listener argument is used as the request URL. mIsSimple is true and no mPath is set,
		// and on state 0 the received InputStream becomes the fourth element of the notification.
		DownloadCenter.getInstance().start(task, mAssemblyResourcesDownloadListener);
	}
	/**
	 * 服务器端部件资源包回调
	 */
	private DownloadListener mAssemblyResourcesDownloadListener  = new DownloadListener() {
		
		@Override
		public void onDownloadStart(DownloadTask task) {
			
		}
		
		@Override
		public void onDownloadRefresh(DownloadTask task,
				int arg1) {
			
		}
		
		@Override
		public void onDownloadPause(DownloadTask task) {
			
		}
		
		@Override
		public void onDownloadOver(int state, DownloadTask task, InputStream in) {
			String Tag = (String) task.mTag;
			// Only states 0, 13 and 12 produce a notification, mapped to ASSEMBLY_GROUP_LOADED,
			// DOWNLOAD_ERR and SERVER_ERR; any other state sends nothing.
			if(state == 0){
				tasks.notifyObservers(new Object[]{Tag,MoudleResation.ASSEMBLY_GROUP_LOADED ,"1" ,in});
			}else if (state == 13) {
				tasks.notifyObservers(new Object[]{Tag,MoudleResation.DOWNLOAD_ERR});
			}else if (state == 12) {
				tasks.notifyObservers(new Object[]{Tag,MoudleResation.SERVER_ERR});
			
			}
		}
	};
	
	
	/**
	 * 获取部件预览图
	 * @param bean 部件资源bean
	 * @param  reqWidth 期望宽
	 * @param  reqHeight 期望高
	 * @param  Tag 任务标签
	 */
	public Bitmap getNetAssemblySmallPreview(MoudleImageResourceBean bean,int reqWidth,int reqHeight,String Tag){
		//优先返回本地图片
		
		Bitmap resultMap = ConvertUtils.decodeBitmap(bean.getSmallPicturePath(),
				reqWidth,reqHeight);
		
		// When the local file cannot be decoded, a download to that same path starts and null is
		// returned at once; ASSEMBLY_PRE_LOADED follows if the download ends with state 0.
		if(resultMap == null){
			//去下载图片
			DownloadTask task = new DownloadTask();
			task.mTag = Tag;
			task.mId = bean.getId();
			task.mUrl = bean.getSmallPicture();
			task.mIsSimple = false;
			task.mPath = bean.getSmallPicturePath();
			DownloadCenter.getInstance().start(task, mAssemblyPreDownloadListener);
		}
		return resultMap;
	}
	
	/**
	 * 服务器资源预览图回调
	 */
	private DownloadListener mAssemblyPreDownloadListener  = new DownloadListener() {
		@Override
		public void onDownloadStart(DownloadTask task) {
		}
		@Override
		public void onDownloadRefresh(DownloadTask task,
				int arg1) {
		}
		@Override
		public void onDownloadPause(DownloadTask task) {
		}
		@Override
		public void onDownloadOver(int state, DownloadTask task, final InputStream in) {
			String Tag = (String) task.mTag;
			if(state == 0){
				// These notifications add a third element, "1", "2" or "3", for success, download
				// error and server error.
				tasks.notifyObservers(new Object[]{Tag,MoudleResation.ASSEMBLY_PRE_LOADED ,"1"});
			}else if (state == 13) {
				//回调下载错误
				tasks.notifyObservers(new Object[]{Tag,MoudleResation.DOWNLOAD_ERR ,"2"});
			}else if (state == 12) {
				//回调服务器错误
				tasks.notifyObservers(new Object[]{Tag,MoudleResation.SERVER_ERR ,"3"});
			}
		}
	};
	
	
	/**
	 * 加载服务器部件资源
	 * @param bean 部件Bean
	 * @param editorPath  任务标签
	 */
	public void loadAssemblyResource(MoudleImageResourceBean bean,String editorPath){
		File resourceFile = new File(bean.getSrcPath());
		// An existing file at getSrcPath counts as already downloaded: the bean is marked
		// DOWNLOADED and no notification is sent.
		if(!resourceFile.exists()){
			//加载资源
			DownloadTask task = new DownloadTask();
			task.mTag = editorPath;
			// Unlike the other tasks, mId holds the bean itself, because
			// mAssemblyResourceDownloadListener casts it back to update the bean's status and
			// progress.
			task.mId = bean;
			task.mUrl = bean.getSrcUrl();
			task.mIsSimple = false;
			task.mPath = bean.getSrcPath();
			DownloadCenter.getInstance().start(task, mAssemblyResourceDownloadListener);
		}else{
			bean.setDownloadStatus(MoudleImageResourceBean.DownloadState.DOWNLOADED);
			//设置下载状态
		}
	}
	
	/**
	 * 加载部件资源回调
	 */
	private DownloadListener mAssemblyResourceDownloadListener = new DownloadListener() {
		
		@Override
		public void onDownloadStart(DownloadTask task) {
			MoudleImageResourceBean bean = (MoudleImageResourceBean) task.mId;
			bean.setDownloadStatus(MoudleImageResourceBean.DownloadState.DOWNLOADING);
			final String Tag = (String) task.mTag;
			// These notifications are String arrays holding only the tag and the action, so
			// observers read status and progress from the bean.
			tasks.notifyObservers(new String[]{Tag,MoudleResation.ASSEMBLY_RESOURCE_START_LOAD});
		}
		
		@Override
		public void onDownloadRefresh(DownloadTask task, int progess) {
			MoudleImageResourceBean bean = (MoudleImageResourceBean) task.mId;
			// Progress is stored as text, so 42 becomes "42".
			bean.setProgress(progess+"");
			bean.setDownloadStatus(MoudleImageResourceBean.DownloadState.DOWNLOADING);
			final String Tag = (String) task.mTag;
			tasks.notifyObservers(new String[]{Tag,MoudleResation.ASSEMBLY_RESOURCE_LOAD_PROGRESS});
		}
		@Override
		public void onDownloadPause(DownloadTask task) {
		}
		@Override
		public void onDownloadOver(int state, DownloadTask task, InputStream in) {
			final MoudleImageResourceBean bean = (MoudleImageResourceBean) task.mId;
			final String Tag = (String) task.mTag;
			// Only success sets DOWNLOADED; on state 13 or 12 the bean keeps any DOWNLOADING
			// status set by earlier callbacks.
			if(state == 0){
				bean.setDownloadStatus(MoudleImageResourceBean.DownloadState.DOWNLOADED);
				tasks.notifyObservers(new String[]{Tag,MoudleResation.ASSEMBLY_RESOURCE_LOADED});
			}else if (state == 13) {
				//回调下载错误
				
				tasks.notifyObservers(new String[]{Tag,MoudleResation.DOWNLOAD_ERR});
			}else if (state == 12) {
				//回调服务器错误
				tasks.notifyObservers(new String[]{Tag,MoudleResation.SERVER_ERR});
			}
		}
	};
}
