/*
 * Posted by AssemblyDownloadHandler to deliver a load result. If a listener exists, it calls
 * onFinish and then onFileReady with the assembly's class id and params[1], which must be a String
 * or the cast throws.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 
 * 返回组件加载结果的任务
 */
final class AssemblyLoadTask implements Runnable {

	private final ResultCallbackBase listener;
	private final ScreenAssembly assembly;
	private final Object[] params;

    AssemblyLoadTask(AssemblyDownloadHandler assemblyDownloadHandler, ResultCallbackBase listener, ScreenAssembly assembly, Object[] params) {
        this.listener = listener;
        this.assembly = assembly;
        this.params = params;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onFinish();
            listener.onFileReady(assembly.getClassId(), (String) params[1]);
        }
    }

}
