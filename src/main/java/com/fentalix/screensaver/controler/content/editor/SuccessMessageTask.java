/*
 * Posted by ListLoadHandler after the list result has been handled. It passes the status in
 * params[1], whether "success" or not, to the listener with a null first argument.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 返回加载列表之后的操作
 */
final class SuccessMessageTask implements Runnable {

	private final ResultCallbackBase listener;
	private final Object[] params;

    SuccessMessageTask(ListLoadHandler host, ResultCallbackBase listener, Object[] params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run(){
        listener.onFileReady(null, (String) params[1]);
    }

}
