/*
 * Process-wide static slot for the resource most recently chosen for switching;
 * WallpaperSwitchThread writes it before installing.
 */
package com.fentalix.screensaver.controler.content;

public final class CurrentResourceHolder {
    public static CommonResource currentResource;
}
