/*
 * Posted by PageLoadHandler when a page load's status is not "success". It passes that status to
 * the listener with a null first argument, without calling onFinish, and does nothing if the
 * listener is null.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class FailureTask implements Runnable {

	private final ResultCallbackBase listener;
	private final Object[] params;

    FailureTask(PageLoadHandler pageLoadHandler, ResultCallbackBase listener,
			Object[] params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public final void run(){
        if (listener != null) {
            listener.onFileReady(null, (String) params[1]);
        }
    }

}
