/*
 * Reloads the thumbnails of the grid rows now on screen in an LSClassActivity. Each row takes its
 * bitmap from ContentManager for the matching group, at the square size given at construction.
 */
package com.fentalix.screensaver.view.content.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.adapter.HomeIconListener;
import com.fentalix.screensaver.view.content.adapter.HomeIconViewHolder;

final class ThumbnailRefresher implements HomeIconListener {


    private  LSClassActivity activity;
    private final int size;

     ThumbnailRefresher(LSClassActivity activity, int size) {
        this.activity=activity;
        this.size = size;
    }

    @Override
    public final void onRefresh() {
        // Returns early when there is no grid or no adapter yet.
        if (activity.gridView.getGrid() == null || activity.gridView.getGrid().getAdapter() == null) return;
        int start = activity.gridView.getGrid().getFirstVisiblePosition();
        int end = activity.gridView.getGrid().getLastVisiblePosition();
        int index = 0;
        // Adapter position i and child index move together because getChildAt counts from the
        // first visible row. For example, visible rows 12 to 15 map to children 0 to 3 and to
        // groups 12 to 15.
        for (int i = start; i <= end; i++, index++) {
            View item = activity.gridView.getGrid().getChildAt(index);
            // Rows without a child view or a view holder are skipped.
            if (item == null) continue;
            HomeIconViewHolder holder = (HomeIconViewHolder) item.getTag();
            if (holder == null) continue;
                // Width and height are both size, and groups is read by adapter position, not by
                // child index.
                Bitmap bitmap = ContentManager.getInstance(activity).getGroupBitmap((ScreenGroup) activity.groups.get(i), size, size, null);
                holder.imageView.setImageBitmap(bitmap);
        }
    }
}
