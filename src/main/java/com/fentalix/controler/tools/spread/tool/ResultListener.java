/*
 * Callback that receives the platform id once a share is detected.
 */
package com.fentalix.controler.tools.spread.tool;

public interface ResultListener {
    void onResult(int platformId);
}
