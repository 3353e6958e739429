package com.fentalix.screensaver.view.content.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.adapter.HomeIconListener;
import com.fentalix.screensaver.view.content.adapter.HomeIconViewHolder;

/**
 * 首页分类图标下载好后, 刷新可见的图标
 */
final class ThumbnailRefresher2 implements HomeIconListener {

	private HomeActivity activity;

	ThumbnailRefresher2(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		GridView grid = activity.iconGrid.getGridView();
		if (grid == null || grid.getAdapter() == null || activity.typeGroups == null) {
			return;
		}
		int size = (activity.screenWidth - ConvertUtils.dpToPx(activity, 1.0F) * 3
				- ConvertUtils.dpToPx(activity, 10.0F)) / 4;
		int start = grid.getFirstVisiblePosition();
		int end = grid.getLastVisiblePosition();
		int index = 0;
		for (int i = start; i <= end; i++, index++) {
			View item = grid.getChildAt(index);
			if (item == null || i >= activity.typeGroups.size()) {
				continue;
			}
			HomeIconViewHolder holder = (HomeIconViewHolder) item.getTag();
			if (holder == null) {
				continue;
			}
			Bitmap bitmap = ContentManager.getInstance(activity).getGroupBitmap(
					(ScreenGroup) activity.typeGroups.get(i), size, size, null);
			holder.imageView.setImageBitmap(bitmap);
		}
	}
}
