/*
 * Single-method callback that hands a raw List to its implementer; AppListLoader fills it with
 * installed ApplicationInfo entries and PreferredAppCollector reads them.
 */
package com.fentalix.screensaver.controler.content;

import java.util.List;

public interface AppListCallback {
    void onAppsLoaded(List resources);
}
