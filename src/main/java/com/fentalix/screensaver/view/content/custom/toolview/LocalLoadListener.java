/*
 * When local font data has loaded, binds the adapter to the grid, shows a go-online tip if the
 * list is empty, and shows the load-more view only when the items are wider than the grid.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

final class LocalLoadListener extends ResultCallbackBase {
	final private ArrayList list;
	private DiyFontPanel panel;

	LocalLoadListener(DiyFontPanel panel, final ArrayList list) {
		this.panel = panel;
		this.list = list;
	}

	@Override
	public void onFileReady(String assemblyId, String callTag) {
		if (panel.loadMoreView != null) {
			if (callTag.equals("assembly_resource_local_loaded")) {
				panel.gridView.setupGrid(panel.adapter, panel.itemWidth, panel.itemHeight, 1);
				if (list.size() == 0) {
					panel.emptyTip.setText("连网加载数据");
					panel.emptyTip.setVisibility(View.VISIBLE);
				}
				// Example: 3 items 100 px wide with 10 px spacing span 320, under a 480 grid, so
				// load-more is hidden; an empty list gives a negative span and is hidden too when
				// the grid has positive width.
				if (panel.itemWidth * list.size()
						+ panel.gridView.getSpacing() * (list.size() - 1) < panel.gridView
						.getWidth()) {
					panel.loadMoreView.setVisibility(View.GONE);
				} else {
					panel.loadMoreView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onFinish() {
		
	}
}//END
