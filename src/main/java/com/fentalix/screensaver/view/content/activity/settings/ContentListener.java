/*
 * Receives the loaded app list, refreshes the shared selection from NoticeHelper, stores the list
 * on IconShow and signals IconShowHandler to build the icon pages.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.controler.content.AppListCallback;
import com.fentalix.screensaver.controler.content.NoticeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用列表加载完成后更新选中集合并通知界面。
 * 
 */
final class ContentListener implements AppListCallback {
    
    private IconShow iconShow;
    
    ContentListener(IconShow iconShow) {
        this.iconShow = iconShow;
    }
    
    @Override
    public final void onAppsLoaded(List data) {
        // The names are copied into a new ArrayList, so later add and remove calls from the check
        // listeners change this copy. Both fields are set before the message is sent, so the
        // handler sees them.
        iconShow.selectedIcons =
                new ArrayList<String>(NoticeHelper.getApps(iconShow));
        iconShow.iconList = data;
        // What code 0 is the only one IconShowHandler acts on, and that work runs on the handler's
        // thread.
        iconShow.handler.sendEmptyMessage(0);
    }
    
}
