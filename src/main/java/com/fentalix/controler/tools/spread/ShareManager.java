package com.fentalix.controler.tools.spread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;

import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.util.SharePlatform;
import com.fentalix.controler.tools.spread.view.SpreadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享管理：弹出分享面板（{@link SpreadDialog}），把 {@link ShareMessage} 交给所选平台的应用，
 * 记住每个分享场景"下次不再显示"的选择，以及打开应用市场给应用评分。
 */
public final class ShareManager {
	private static ShareManager instance;

	/** 最近一次取实例时传入的上下文，弹分享面板时它是当前的 Activity */
	private Context context;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	/** 平台 → 接收分享的应用包名 */
	private SparseArray packages = new SparseArray();

	private ShareManager(Context appContext) {
		prefs = appContext.getSharedPreferences("share_settings", Context.MODE_PRIVATE);
		editor = prefs.edit();
		packages.put(SharePlatform.WEIXIN, "com.tencent.mm");
		packages.put(SharePlatform.FRIENDS, "com.tencent.mm");
		packages.put(SharePlatform.QQ_MOB, "com.tencent.mobileqq");
		packages.put(SharePlatform.QQ_QZONE, "com.qzone");
		packages.put(SharePlatform.BLOG_SINA, "com.sina.weibo");
		packages.put(SharePlatform.BLOG_QQ, "com.tencent.WBlog");
	}

	public static ShareManager getInstance(Context context) {
		if (instance == null) {
			instance = new ShareManager(context.getApplicationContext());
		}
		instance.context = context;
		return instance;
	}

	/**
	 * @param key 分享场景（BeanFile.xml 的目录名）
	 * @return 该场景的分享面板是否还要弹出（用户没勾"下次不再显示"）
	 */
	public final boolean isEnabled(String key) {
		return prefs.getBoolean(key, true);
	}

	/**
	 * 分享到指定平台；平台为 {@link SharePlatform#DEFAULT} 时弹出分享面板让用户选。
	 */
	public final void share(ShareMessage message, int platform, int contentType) {
		if (platform == SharePlatform.DEFAULT) {
			share(message, contentType, false, 0);
		} else {
			share(platform, message, contentType);
		}
	}

	/**
	 * 弹出分享面板。用户选了平台就分享过去；面板关掉时记下"下次不再显示"的选择，
	 * 记录键是消息所属的分享场景。
	 *
	 * @param showNoRemind 面板上是否带"下次不再显示"
	 * @param layoutId 面板布局，0 用内置布局
	 */
	public final void share(ShareMessage message, int contentType, boolean showNoRemind, int layoutId) {
		SpreadDialog dialog = new SpreadDialog((Activity) context, null, layoutId, showNoRemind);
		dialog.setSelectionListener(new ShareSelectionListener(this, message, contentType, dialog));
		dialog.setOnCancelListener(new ShareCancelListener(this, message.getSummary(), dialog));
		if (message.getHint() != null) {
			dialog.setMessage(message.getHint());
		}
		dialog.show();
	}

	/**
	 * 把消息（文字、链接和配图）交给平台的应用；应用没装时交给系统分享。
	 *
	 * @param contentType 内容类型，系统分享只区分有图无图
	 */
	public final void share(int platform, ShareMessage message, int contentType) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		String text = message.getText();
		if (message.getImagePath() != null) {
			text = text + " " + message.getImagePath();
		}
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setType("text/plain");
		Bitmap image = message.getImage();
		if (image != null) {
			File file = new File(context.getExternalCacheDir(), "share.jpg");
			try {
				FileOutputStream out = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				intent.setType("image/*");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		intent.setPackage((String) packages.get(platform));
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			intent.setPackage(null);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开应用市场里本应用的详情页去评分。
	 *
	 * @param packageName 本应用包名
	 * @param marketPackage 市场应用的包名，null 时由系统选
	 */
	public final void addRecord(String packageName, String marketPackage) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.setPackage(marketPackage);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
