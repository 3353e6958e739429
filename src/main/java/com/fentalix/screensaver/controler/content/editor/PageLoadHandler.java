/*
 * Handles the result of loading one page of assemblies. When the status in params[1] is "success"
 * and params[0] holds a stream, the stream is parsed into ScreenAssembly objects and
 * AssembliesLoadedTask is posted to cache them under key. Any other status posts FailureTask. page
 * and count are used only in the log line.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * 处理分页加载的任务
 */
final class PageLoadHandler extends AsyncTaskBase {

	private final Context context;
	private final int page;
	private final int count;
	private final ResultCallbackBase listener;
	private final String key;
	private AssemblyResourceLoader host;

    PageLoadHandler(AssemblyResourceLoader host, Context context, int page, int count, ResultCallbackBase listener, String key) {
        this.host = host;
        this.context = context;
        this.page = page;
        this.count = count;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void doInBackground(Object... params) {

    }

    @Override
    public final void onProgressUpdate(Object... params) {

        // 解析数据的任务
        // 这里解析出来的只是单个组件的数据
        if ("success".equals((String) params[1])) {
            // With a "success" status but a null stream, nothing is posted, so the listener gets
            // no callback for this page.
            if ((InputStream) params[0] != null) {
                ArrayList<ScreenAssembly> list = EditorStateManager.parseScreenAssemblies(
                        (InputStream) params[0], context);
                Log.i("测试", "数据加载成功：" + list.size() + "，加载页数为：" + page + "，数量为：" + count);
                host.handler.post(new AssembliesLoadedTask(this, list, listener, key, params));
            }
        } else {
            // A null status also lands here, since equals is called on the literal.
            host.handler.post(new FailureTask(this, listener, params));
        }
    }

}
