/*
 * Handles the font grid's scrolling and item taps. Scrolling to the right edge loads the next page
 * unless a load is running or there is nothing more, and scrolling back shows the load-more view.
 * A tap re-reads the font list from AssemblyCache, network or local, and either starts a download
 * (directly if the prompt was turned off, otherwise through NetJudgeDialog) or, for a downloaded
 * font, installs it through downloadFont.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.ScrollSelectionListener;

import java.util.ArrayList;

final class FontItemListener implements ScrollSelectionListener {
	final DiyFontPanel panel;
	
	FontItemListener(DiyFontPanel panel) {
		this.panel = panel;
	}

	// 滑动到底时触发加载更多
	@Override
	public final void onPageScrolled(int coordinateX, int oldCoordinateX) {
		if (panel.gridView != null) {
			// A smaller new offset than the old one means the grid moved back toward its start.
			if (oldCoordinateX > coordinateX) {
				// 显示加载更多
				panel.loadMoreView.setVisibility(View.VISIBLE);
			}
			// The end is hit when visible width plus offset equals the content width exactly, e.g.
			// width 480 and content 1200 match at offset 720.
			if (panel.gridView.getWidth() + coordinateX == panel.gridView
					.getChildAt(0).getWidth()) {
				// 已经滑到底部了，防止多次加载
				if (!panel.loadingMore) {
					if (panel.noMore) {
						// 隐藏加载更多
						panel.loadMoreView.setVisibility(View.GONE);
					} else {
						panel.loadNextPage();
					}
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int index, long id) {
		// 每次都要取最新的
		ArrayList<ScreenAssembly> assemblys;
		// The list is fetched on each tap so the index matches what the cache holds now.
		if (panel.networkMode) {
			AssemblyManager.getInstance();
			assemblys = AssemblyCache.getInstance().getAssemblies("13");
		} else {
			AssemblyManager.getInstance();
			assemblys = AssemblyCache.getInstance().getLocalAssemblies("13");
		}
		// A tap whose index falls outside the list, such as the load-more cell, is ignored.
		if (index < assemblys.size()) {
			SharedPreferences preferences = panel.getContext()
					.getSharedPreferences("sp_diy", Context.MODE_PRIVATE);
			ScreenAssembly assembly = assemblys.get(index);

			// 未下载
			if (!assembly.getDownloadStatus().equals("downloaded")) {
				// Once NetJudgeDialog has stored "sp_netjudge_nomore" as true, downloads start
				// without the prompt.
				if (preferences.getBoolean("sp_netjudge_nomore", false)) {
					// 开始下载
					panel.startDownload(assembly);
				} else {
					// 提醒
					panel.showNetJudge(assembly, preferences);
				}
			} else {
				// 自定义提示
				Toast.makeText(
						panel.getContext(),
						ResourceUtil.getStringId(panel.getContext(),
								"toast_diy_loading_font"), Toast.LENGTH_SHORT)
						.show();
				DownloadCallback callback = new FontDownloadCallback(this);
				panel.downloadFont(callback, assembly);
			}
		}
	}
}//END
