/*
 * Tracks one assembly's download: onPreExecute marks it "downloading", doInBackground takes each
 * Integer progress value, and onProgressUpdate handles completion. Every state change is broadcast
 * through ContentManager2 under "assembly_resource_process" with the assembly id. Completion ends
 * by posting AssemblyDownloadedTask to the host's handler, which caches the assembly and tells the
 * listener.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

/**
 * 下载组件资源的任务，更新下载状态与进度，结束后保存并加入缓存 <p>
 * @see AssemblyDownloadedTask
 */
final class AssemblyDownloader extends AsyncTaskBase {

	private AssemblyResourceLoader host;
	private final ScreenAssembly assembly;
	private final ResultCallbackBase listener;

    AssemblyDownloader(AssemblyResourceLoader assemblyResourceLoader, ScreenAssembly assembly, ResultCallbackBase listener) {
        host = assemblyResourceLoader;
        this.assembly = assembly;
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        assembly.setDownloadStatus("downloading");
        // 这里其实就是把assembly标记为了正在下载状态
        ContentManager2.getInstance(host.context).sendIdBroadcast("assembly_resource_process",
                assembly.getId(), null, false);

    }

    @Override
    public final void doInBackground(Object... params) {
        // params[0] must be an Integer or the cast throws; a value of 42 is stored and broadcast
        // as the string "42".
        assembly.setProgress("" + (Integer) params[0]);
        ContentManager2.getInstance(host.context).sendIdBroadcast("assembly_resource_process",
                assembly.getId(), "" + (Integer) params[0], false);
    }

    @Override
    public final void onProgressUpdate(Object... params) {
        // The status is set before the XML is saved, and both happen before the task is posted, so
        // the cache and listener only ever see an assembly already marked "downloaded".
        assembly.setDownloadStatus("downloaded");
        EditorStateManager.saveAssemblyXml(host.context, assembly);
        host.handler.post(new AssemblyDownloadedTask(this, listener, assembly, params));
    }

}
