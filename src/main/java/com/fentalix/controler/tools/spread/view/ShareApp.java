/*
 * Holds one package name that ShareAppManager compares against installed activities.
 */
package com.fentalix.controler.tools.spread.view;

final class ShareApp {
    String packageName;

    public ShareApp(ShareAppManager manager, String packageName) {
        this.packageName = packageName;
    }

}
