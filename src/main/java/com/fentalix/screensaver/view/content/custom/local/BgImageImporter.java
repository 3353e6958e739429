package com.fentalix.screensaver.view.content.custom.local;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 从相册选一张图片并交给系统裁剪，用作 DIY 的本地背景
 */
final class BgImageImporter {
	static final int REQUEST_PICK_IMAGE = 1;
	static final int REQUEST_CROP_IMAGE = 2;

	static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	/**
	 * 把图片 uri 裁剪成 width x height，保存到 outPath
	 */
	static void cropImage(Activity activity, String uri, String outPath, int width, int height) {
		File out = new File(outPath);
		out.getParentFile().mkdirs();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.parse(uri), "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}
}
