/*
 * Tracks a font's network download for the panel. On "success" it clears the assembly's
 * downloading flag, signals the handler, shows a loading toast and starts the font copy through
 * downloadFont with a ResourceLoadCallback. On "downloading" it only signals the handler, and on
 * download or server errors it shows a failure toast. It does nothing once the panel's grid is
 * gone.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class FontDownloadListener extends ResultCallbackBase {
	private final ScreenAssembly assembly;
	private final Handler handler;
	final DiyFontPanel panel;

	FontDownloadListener(DiyFontPanel panel, ScreenAssembly assembly,
			Handler handler) {
		this.panel = panel;
		this.assembly = assembly;
		this.handler = handler;
	}

	@Override
	public final void onFileReady(String key, String callTag) {
		if (panel.gridView != null) {
			if (callTag.equals("success")) {
				// 下载成功，关闭下载状态,开始加载
				panel.downloadingMap.put(assembly.getId(), false);
				// The empty message is only a signal; it carries no data.
				Message msgDone = handler.obtainMessage();
				handler.sendMessage(msgDone);

				DownloadCallback l = new ResourceLoadCallback(this);
				// 自定义提示
				Toast.makeText(
						panel.getContext(),
						ResourceUtil.getStringId(panel.getContext(),
								"toast_diy_loading_font"), Toast.LENGTH_SHORT)
						.show();
				// The copy that installs the font begins only after the download has finished and
				// the downloading flag is cleared.
				panel.downloadFont(l, assembly);
			} else if (callTag.equals("download_err")
					|| callTag.equals("server_err")) {
				Toast.makeText(
						panel.getContext(),
						panel.getContext()
								.getResources()
								.getString(
										ResourceUtil.getStringId(
												panel.getContext(),
												"toast_down_res_fail")),
						Toast.LENGTH_LONG).show();
			} else if (callTag.equals("downloading")) {
				// 下载中，通知刷新
				Message msgDone = handler.obtainMessage();
				handler.sendMessage(msgDone);
			}
		}
	}
	
	@Override
	public void onFinish() {
		
	}
}//END
