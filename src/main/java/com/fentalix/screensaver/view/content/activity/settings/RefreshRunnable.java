/*
 * Runnable that passes its IconShow to IconShow.access$3900 when it runs.
 */
package com.fentalix.screensaver.view.content.activity.settings;

/**
 * 刷新列表。
 */
final class RefreshRunnable implements Runnable {
    
    private IconShow iconShow;
    
    RefreshRunnable(IconShow iconShow) {
        this.iconShow = iconShow;
    }
    
    @Override
    public final void run() {
        IconShow.access$3900(iconShow);
    }
    
}
