/*
 * Handles the first network page of fonts. On success it binds the adapter, and if the items fit
 * within the grid's width it hides the load-more view and drops the adapter's trailing cell, since
 * there is nothing to scroll to. On download or server errors it shows a tap-to-load tip.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

final class NetLoadListener extends ResultCallbackBase {
	private DiyFontPanel panel;
	private final ArrayList list;

	NetLoadListener(DiyFontPanel panel, ArrayList list) {
		this.panel = panel;
		this.list = list;
	}

	@Override
	public void onFileReady(String assemblyId, String callTag) {
		if (panel.gridView != null) {
			if (callTag.equals("success")) {
				panel.gridView.setupGrid(panel.adapter, panel.itemWidth, panel.itemHeight, 1);
				// Example: 4 items 100 px wide with 10 px spacing span 430, under a 480 grid, so
				// more pages cannot be reached by scrolling and load-more is turned off.
				if (panel.itemWidth * list.size()
						+ panel.gridView.getSpacing() * (list.size() - 1) < panel.gridView
						.getWidth()) {
					panel.loadMoreView.setVisibility(View.GONE);
					panel.adapter.disableLoadMore();
				} else {
					panel.loadMoreView.setVisibility(View.VISIBLE);
				}
			} else if (callTag.equals("download_err")
					|| callTag.equals("server_err")) {
				// 提示重新连网
				panel.emptyTip.setText("点击加载数据");
				panel.emptyTip.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onFinish() {
		
	}
}//END
