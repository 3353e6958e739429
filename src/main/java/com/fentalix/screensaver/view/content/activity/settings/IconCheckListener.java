/*
 * Keeps IconShow's selected package list in step with each checkbox change that the adapter
 * reports.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.view.content.adapter.AppCheckListener;

/**
 * app加入或者移除选择集合。
 * 
 */
final class IconCheckListener implements AppCheckListener {
    private IconShowHandler handler;
    
    IconCheckListener(IconShowHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void onCheckChanged(boolean b, String packageName) {
        //checkbox的选择状态改变
        if (b) {
            // ArrayList add appends even when the name is already present, and remove drops only
            // its first occurrence.
            this.handler.iconShow.selectedIcons.add(packageName);
        } else {
            this.handler.iconShow.selectedIcons.remove(packageName);
        }
    }
    
}
