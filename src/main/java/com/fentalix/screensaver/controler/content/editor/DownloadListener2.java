/*
 * Drives one theme download through the AsyncTaskBase hooks, keeping the assembly's status and
 * progress fields current and echoing each stage to a ResultCallbackBase. The start hook sets
 * "downloading" and reports "download_start". Each progress call stores values[0] and reports
 * "downloading". The finishing call writes the assembly XML on "success", calls onFinish, then
 * posts a DownloadFinishTask to the handler to update the status and cache.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Handler;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class DownloadListener2 extends AsyncTaskBase
{

    /**
     * 待下载主题
     */
    final ScreenAssembly assembly;
    
    
	private final ResultCallbackBase downloadCallback;

    private final Context context;

    private final Handler handler;

    DownloadListener2(ScreenAssembly theme, ResultCallbackBase resultCallback, final Context context, final Handler handler)
        
    {
        this.assembly = theme;
        this.downloadCallback = resultCallback;
        this.context = context;
        this.handler = handler;
    }
    /**
     * 开始下载，更新下载状态
     */
    @Override
    public void onPreExecute() 
    {

        assembly.setDownloadStatus("downloading");
		// downloadCallback is used here without a null check, so a callback must be supplied.
		downloadCallback.onFileReady(null, "download_start");
    }
    
    /**
     * 下载中，更新进度
     */
    @Override
    public void doInBackground(Object... values) 
    {

        Integer progress = (Integer)values[0];
        // The Integer is kept as text, so a progress of 45 is stored as "45".
        assembly.setProgress("" + progress);
		downloadCallback.onFileReady(null, "downloading");
    }
    
    /**
     * 下载完成，判断是否成功（成功更新xml）
     */
    @Override
    public void onProgressUpdate(Object... values) 
    {
        String downloadStatus = (String)values[1];
        
        if (downloadStatus.equals("success")) 
        {
            // 更新到xml
            EditorStateManager.saveAssemblyXml(context, assembly);
        }
		downloadCallback.onFinish();
        // The posted task gets the same values array, so it sees the same status at index 1.
        handler.post(new DownloadFinishTask(this, values, downloadCallback));
    }

}
