/*
 * Builds the paged icon grid once the app list has loaded. For message 0 it hides the wait text
 * and creates one four-column GridView per 20 apps, each with its adapter and click listeners. It
 * adds each page to the scroll layout and then binds the page indicator.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.fentalix.screensaver.view.content.adapter.AppListAdapter;

/**
 * 应用列表加载完成后，按页填充图标网格。
 * 
 */
final class IconShowHandler extends Handler {
    
    IconShow iconShow;
    
    IconShowHandler(IconShow iconShow) {
        super();
        this.iconShow = iconShow;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        
        if (msg.what == 0) {
            iconShow.waitText.setVisibility(View.GONE);
            
            // Rounds up so a partial page gets its own grid: 45 apps give ceil(2.25) = 3 pages. An
            // empty list gives 0, and no grid is added.
            int count = (int)Math.ceil(iconShow.iconList.size() / 20.0F);
            for (int i = 0; i < count; i++) {
                GridView view = new GridView(iconShow);
                
                // Each adapter gets its page index and a page size of 20, the same size used by
                // IconItemClickListener's index math. Every adapter shares the one selected list.
                AppListAdapter adapter =
                        new AppListAdapter(iconShow, 20, i,
                                iconShow.iconList, iconShow.selectedIcons);
                adapter.setListener(new IconCheckListener(this));
                view.setAdapter(adapter);
                view.setNumColumns(4);
                view.setVerticalSpacing(iconShow.Dp2Px(15.0F));
                view.setOnItemClickListener(iconShow.itemClickListener);
                iconShow.scrollLayout.addView(view);
            }
            // The callback and page indicator are attached only after every page has been added.
            iconShow.scrollLayout.setCallback(new EmptyCallback(this));
            iconShow.pageView.bind(iconShow.scrollLayout);
        }
    }
}
