/*
 * Receives the result of a ScreenAssembly download and, on success, unpacks it into the DIY
 * directory and gives its group.xml to the AnimationController. It turns download statuses into
 * the caller's own codes. "change_success" is sent after loading, and "change_fail" after an
 * IOException or on "download_err" or "server_err". Any other status is ignored, and onFinish does
 * nothing.
 */
package com.fentalix.view.tools.anim.modules.download;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.view.tools.anim.AnimationController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class DownloadResultHandler extends ResultCallbackBase {
	private final Context context;
	private final AnimationController listener;
	private final ResultCallbackBase callback;
	private final ScreenAssembly assembly;
	
	DownloadResultHandler(DownloadTask paramDownloadTask,
			ScreenAssembly paramScreenAssembly, Context paramContext,
			AnimationController paramAnimationController,
			ResultCallbackBase paramResultCallbackBase) {
		this.assembly = paramScreenAssembly;
		this.context = paramContext;
		this.listener = paramAnimationController;
		this.callback = paramResultCallbackBase;
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onFileReady(String paramString1, String paramString2) {
		if (paramString2.equals("success"))
			try {
				ConvertUtils.unzip(ConvertUtils.getDownloadPath(assembly, context),
						PathUtils.getDiyDir(context), null);
				String str2;
				// group.xml is joined to the DIY directory with exactly one separator, whether or
				// not the directory path ends in "/".
				if (PathUtils.getDiyDir(context).endsWith("/"))
					str2 = PathUtils.getDiyDir(context) + "group.xml";
				else
					str2 = PathUtils.getDiyDir(context) + "/group.xml";
				File localFile = new File(str2);
				FileInputStream localFileInputStream = new FileInputStream(
						localFile);
				ImageCache.getInstance().registerCache(
						PathUtils.getDiyDir(context));
				this.listener.loadGroup(localFileInputStream);
				this.callback.onFileReady(null, "change_success");
				// group.xml is deleted only after loadGroup has returned and success has been
				// reported. This method deletes no other file that was unzipped.
				localFile.delete();
				return;
			} catch (IOException localIOException) {
				// On failure only the downloaded archive is removed. Files already unzipped into
				// the DIY directory stay in place.
				File localFile2 = new File(ConvertUtils.getDownloadPath(assembly, context));
				if (localFile2.exists())
					localFile2.delete();
				localIOException.printStackTrace();
				this.callback.onFileReady(null, "change_fail");
				return;
			}
		if ((!"download_err".equals(paramString2))
				&& (!"server_err".equals(paramString2)))
			return;
		this.callback.onFileReady(null, "change_fail");
	}
}
