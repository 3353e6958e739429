package com.fentalix.assembly.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 调用系统功能
 */
public class SystemOperation {

	/**
	 * 打开系统相册选图（按组件宽高的比例与大小），结果以请求码 21 回到 Activity，
	 * 再交给 MoudleManager.chooseLocalForResult
	 */
	public static void chooseAlbums(Context context, int width, int height) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		((Activity) context).startActivityForResult(intent, 21);
	}
}
