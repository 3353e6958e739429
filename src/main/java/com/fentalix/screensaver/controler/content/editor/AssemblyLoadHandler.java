/*
 * Reports a finished assembly load straight to the listener from onProgressUpdate, without posting
 * through the host's handler as AssemblyDownloadHandler does. The other two hooks do nothing.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 组件加载结束后直接返回结果
 */
final class AssemblyLoadHandler extends AsyncTaskBase {

	private final ResultCallbackBase listener;
	private final ScreenAssembly assembly;

    AssemblyLoadHandler(AssemblyResourceLoader assemblyResourceLoader, ResultCallbackBase listener, ScreenAssembly assembly) {
        this.listener = listener;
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
        // A null listener makes this a no-op; otherwise onFinish comes first, then the assembly's
        // class id with params[1] as the status.
        if (listener != null) {
            listener.onFinish();
            listener.onFileReady(assembly.getClassId(), (String) params[1]);
        }
    }

}
