/*
 * Tells the listener that scanning local resources failed, using a null first argument and the
 * fixed "assembly_resource_local_loaded_error" status. onFinish is not called.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 本地加载遇到问题
 */
final class LocalLoadErrorTask implements Runnable {

    private final ResultCallbackBase listener;

    LocalLoadErrorTask(LocalResourceScanThread host, ResultCallbackBase listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onFileReady(null, "assembly_resource_local_loaded_error");
    }

}
