package com.fentalix.controler.tools.entry.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.convert.util.AppUtil;
import com.fentalix.controler.tools.storage.FileCacheStore;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.view.tools.view.BaseDialog;

import java.io.File;
import java.io.InputStream;

public class EntryMatcherSearchApk extends DefaultEntryMatcher implements
		DownloadListener2 {

	public EntryMatcherSearchApk(Context context) {
		super(context);
	}

	@Override
	protected void toDo(final Context context, final Entry entry) {
		String packageName = entry.getIntent().getPackage();
		if (packageName == null || "".equals(packageName)) {
			String searchKey = entry.getText();
			try {
				// The key is appended unencoded, so a null key gives "q=null". A failure to start,
				// such as no handler, is printed and ignored.
				String searchUri = "market://search?q=" + searchKey;
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(searchUri));
				context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
		if (!AppUtil.isInstalled(context, packageName)) { // 判断是否安装该市场
			String app_id = entry.getIntent().getExtras().getString("market");
			// The data URI is read before the dialog and must not be null.
			final String marketUrl = entry.getIntent().getData().toString();
			// The dialog needs an Activity context; with any other context, a missing market leads
			// to no action.
			if (context instanceof Activity) {
				new BaseDialog(context, "提示", "未安装应用市场，是否去下载？", "下载", "取消") {
					@Override
					public void positionEvent() {
						if (entry.getIntent().getStringExtra("ad_id") != null) {
							new EntryMatcherMyAds(context).goTo(context, entry);
						} else {
							// The path is per entry, for example entry "12" gives "<store
							// path>/12_mkt.apk", so an earlier download is found by apkExists and
							// reused.
							String savePath = new FileCacheStore(
									EntryManager.storeName)
									.getPath(context)
									+ File.separator
									+ entry.getId() + "_mkt.apk";
							if (AppUtil.apkExists(context, savePath)) {
								AppUtil.installApk(context, savePath); // 安装
							} else {
								if (AppUtil.isNetworkAvailable(context)) {
									DownloadRequest request = new DownloadRequest();
									request.tag = "entry_install_market";
									request.autoInstall = true;
									request.savePath = savePath;
									// The file comes from the intent's data URI captured above;
									// onDownloadOver installs it from savePath when the code is
									// -3.
									request.url = marketUrl;
									DownloadManager.getInstance(context)
											.download(request,
													EntryMatcherSearchApk.this); // 下载
								} else {
									Toast.makeText(context, "请检查网络~",
											Toast.LENGTH_LONG).show();
								}
							}
						}
						// The dialog closes after the positive button on every path, including the
						// no-network toast.
						dississ();
					}

					@Override
					public void negativeEvent() {
						dississ();
					}
				}.show();
			}
		} else {
			String searchKey = entry.getText();
			try {
				String searchUri = "market://search?q=" + searchKey;
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(searchUri));
				context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setPackage(packageName));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {

	}

	@Override
	public void onDownloadRefresh(DownloadRequest request, int progress) {

	}

	@Override
	public void onDownloadPause(DownloadRequest request) {

	}

	@Override
	public void onDownloadOver(int code, DownloadRequest request,
			InputStream stream) {
		// mContext is used because the callback receives no context of its own.
		if (code == -3) {
			AppUtil.installApk(mContext, request.savePath);
		}
	}

}
