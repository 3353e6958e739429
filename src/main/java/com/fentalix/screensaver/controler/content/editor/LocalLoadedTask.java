/*
 * Tells the listener that local resources have been scanned, calling onFileReady with a null first
 * argument and the "assembly_resource_local_loaded" status.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 本地加载结束返回
 */
final class LocalLoadedTask implements Runnable {

	private final ResultCallbackBase listener;

    LocalLoadedTask(LocalResourceScanThread host, ResultCallbackBase listener) {
        this.listener = listener;
    }

    @Override
    public final void run(){
        listener.onFileReady(null, "assembly_resource_local_loaded");
    }

}
