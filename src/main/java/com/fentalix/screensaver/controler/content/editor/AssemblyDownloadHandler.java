/*
 * Finishes an assembly load by wrapping the result in an AssemblyLoadTask and posting it to the
 * host's handler, so the listener is reached through that handler. The other two hooks do nothing.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 组件加载结束后，通过主线程的handler返回结果
 * @see AssemblyLoadTask
 */
final class AssemblyDownloadHandler extends AsyncTaskBase {

	private final ResultCallbackBase listener;
	private final ScreenAssembly assembly;
	private AssemblyResourceLoader host;

    AssemblyDownloadHandler(AssemblyResourceLoader host, ResultCallbackBase mListener, ScreenAssembly assembly) {
        this.host = host;
        listener = mListener;
        this.assembly = assembly;
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void doInBackground(Object... params) {

    }

    @Override
    public final void onProgressUpdate(Object... params) {
        // The whole params array is handed on; AssemblyLoadTask reads params[1] as the status
        // string.
        host.handler.post(new AssemblyLoadTask(this, listener, assembly, params));
    }

}
