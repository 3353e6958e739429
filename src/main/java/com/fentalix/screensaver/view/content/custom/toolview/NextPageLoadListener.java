/*
 * Handles the result of loading another page of fonts. The panel's next-page flag is cleared for
 * every tag. Success refreshes the grid; "assembly_resource_nomore" hides load-more, drops the
 * trailing cell, refreshes and marks the panel as having no more; download or server errors scroll
 * back and show a toast.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

final class NextPageLoadListener extends ResultCallbackBase {
	private final ArrayList list;
	private DiyFontPanel panel;

	NextPageLoadListener(DiyFontPanel panel, ArrayList list) {
		this.panel = panel;
		this.list = list;
	}

	@Override
	public void onFileReady(String assemblyId, String callTag) {
		if (panel.gridView != null) {
			panel.setNextPageLoading(false);
			if (callTag.equals("success")) {
				panel.gridView.updateGrid(panel.adapter, panel.itemWidth, panel.itemHeight, 1);
			} else if (callTag.equals("assembly_resource_nomore")) {
				panel.loadMoreView.setVisibility(View.GONE);
				panel.adapter.disableLoadMore();
				panel.gridView.updateGrid(panel.adapter, panel.itemWidth, panel.itemHeight, 1);
				panel.setNoMore(true);
			} else if (callTag.equals("download_err")
					|| callTag.equals("server_err")) {
				// 滚回到已加载内容的末尾
				int coordinateX = panel.itemWidth * list.size()
						+ panel.gridView.getSpacing() * (list.size() - 1)
						- panel.gridView.getWidth();
				panel.gridView.scrollTo(coordinateX, 0);
				Toast.makeText(
						panel.getContext(),
						panel.getContext()
								.getResources()
								.getString(
										ResourceUtil.getStringId(
												panel.getContext(),
												"toast_down_next_fail")),
						Toast.LENGTH_LONG).show();

			}
		}
	}

	@Override
	public void onFinish() {
		

	}
}//END
