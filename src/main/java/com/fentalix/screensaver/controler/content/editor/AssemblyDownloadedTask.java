/*
 * Posted by AssemblyDownloader once a download ends. It calls onFinish, stores the assembly in
 * AssemblyCache as a local assembly keyed by its class id, then reports "assembly_resource_loaded"
 * with params[1] as the second argument.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class AssemblyDownloadedTask implements Runnable {

	private final ResultCallbackBase listener;
	private final ScreenAssembly assembly;
	private final Object[] params;

    AssemblyDownloadedTask(AssemblyDownloader assemblyDownloader, ResultCallbackBase listener, ScreenAssembly assembly, Object[] params) {
        this.listener = listener;
        this.assembly = assembly;
        this.params = params;
    }

    @Override
    public final void run(){
        listener.onFinish();
        // 把这个assembly加入缓存
        AssemblyCache.getInstance().addLocalAssembly(assembly, assembly.getClassId());
        listener.onFileReady("assembly_resource_loaded", (String) params[1]);
    }

}
