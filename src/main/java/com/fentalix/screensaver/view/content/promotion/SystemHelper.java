package com.fentalix.screensaver.view.content.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.view.BaseDialog;

import java.io.File;

/**
 * 存储空间查询、发送广播、打开评价对话框和微信关注页
 */
public class SystemHelper {
	
	public SystemHelper() {
	} 
	 
	 /**
	   * 得到手机内部存储剩余空间大小。
	   * 
	   * @return long 手机内部存储剩余空间大小。
	   */
	  public static long getDataAvailableSize() {
	      
	      long availCount = 0;
	      File path = Environment.getDataDirectory();
	      StatFs stat = new StatFs(path.getPath());
	      long blockSize = stat.getBlockSize();
	      availCount = stat.getAvailableBlocks() * blockSize;
	     
	      return availCount;
	  }
	 
	/**
	 * 得到存储卡剩余内存大小
	 * <p>
	 * Title: SystemHelper.getSdCardAvailableSize
	 * </p>
	 * 
	 * @return long
	 */
	public static long getSdCardAvailableSize() {
		long availCount = 0;
		// 存储卡是否存在
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			availCount = stat.getAvailableBlocks() * blockSize;
		}
		
		return availCount;
	}
	
	/**
	 * 得到存储卡总容量
	 * <p>
	 * Title: SystemHelper.getSdCardTotalSize
	 * </p>
	 * 
	 * @return long
	 */
	public static long getSdCardTotalSize() {
	    long availCount = 0;
	    // 存储卡是否存在
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	      File path = Environment.getExternalStorageDirectory();
	      StatFs stat = new StatFs(path.getPath());
	      long blockSize = stat.getBlockSize();
	      availCount = stat.getBlockCount() * blockSize;
	    }

	    return availCount;
	  }

	/**
	 * 发送安装安装软件提示广播
	 */
	public static void sendOpenInstallBroadcast(Context context) {
		Intent it = new Intent();
		it.setAction("open_install");
		context.sendBroadcast(it);
	}
	
	public static void showEvaluateDialog(Context context){
		BaseDialog timedialog=new EvaluateDialog(
				context, 
				context.getString(ResourceUtil.getResourceId(context, "toast_evaluate_title")), 
				context.getString(ResourceUtil.getResourceId(context, "toast_evaluate_message")), 
				context.getString(ResourceUtil.getResourceId(context, "toast_evaluate_negative")), 
				context.getString(ResourceUtil.getResourceId(context, "toast_evaluate_positive")),
				true,
				context);
		timedialog.show();
	}

	/**
	 * 打开微信公众号
	 * @param context
	 */
	public static void openWeixinFollowPage(Context context){
		if(!ConvertUtils.isAppInstalled(context, "com.tencent.mm")){
			Toast.makeText(context, "需要先安装微信才可以使用！", Toast.LENGTH_LONG).show();
		}else{
			Intent it = new Intent();
			Bundle b = new Bundle();
			b.putString("title", "微信关注");
			b.putString("goToText", "前往微信 加关注");
			b.putString("showUri", "http://cdn.example/ApkUpload/GetHtmlPath.Html?version=focus-weixin");
			b.putString("goToApp", "com.tencent.mm");
			it.putExtras(b);
			it.setClass(context, LFWebActivity.class);
			context.startActivity(it);
		}
	}
	
	private String label;
	private String url;
	public void setLabel(String label) {
		this.label = label;
	} 

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLabel() {
		return label;
	}

	public String getUrl() {
		return url;
	}
}
