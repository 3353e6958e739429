/*
 * Runnable that shows a long failure toast with the loader's context; it must run on a thread with
 * a Looper.
 */
package com.fentalix.screensaver.controler.content;

import android.widget.Toast;

final class SetWallpaperFailToast implements Runnable {

	private ScreenDataLoader manager;

    SetWallpaperFailToast(ScreenDataLoader manager) {
    	this.manager = manager;
    }

    @Override
    public final void run() {
        Toast.makeText(manager.context, "壁纸设置失败,请重试", 1).show();
    }
}
