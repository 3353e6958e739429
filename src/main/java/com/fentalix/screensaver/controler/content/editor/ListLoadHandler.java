/*
 * Handles the result of loading the custom type list. On a "success" status it parses the stream
 * into CustomAssemblyType objects, posts PostLoadTask to cache them, and saves each type whose
 * file does not yet exist. Whatever the status, it then posts SuccessMessageTask so the listener
 * receives that status.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 处理列表资源的加载
 */
final class ListLoadHandler extends AsyncTaskBase {

	private AssemblyResourceLoader host;
	private final ResultCallbackBase listener;
	private final Context context;

    ListLoadHandler(AssemblyResourceLoader host, Context context, ResultCallbackBase mListener) {
        this.host = host;
        this.context = context;
        listener = mListener;
    }

    @Override
    public final void onPreExecute() {

    }

    @Override
    public final void doInBackground(Object... params) {

    }

    @Override
    public final void onProgressUpdate(Object... params) {
        // equals is called on the literal, so a null status simply skips parsing.
        if ("success".equals((String) params[1])) {
            // 这里先处理custom列表的问题
            ArrayList<CustomAssemblyType> customTypes = EditorStateManager.parseCustomTypeList(
                    (InputStream) params[0]);
            // The same list is handed to PostLoadTask and walked by the loop below; neither
            // changes it.
            host.handler.post(new PostLoadTask(this, customTypes));
            // 本地还没有对应文件的类型才保存
            for (CustomAssemblyType customType : customTypes) {
                File taskInfoFile = new File(ConvertUtils.getFilePath(customType));
                if (!taskInfoFile.exists()) {
                    EditorStateManager.saveCustomType(customType);
                }
            }
        }
        // This is posted after PostLoadTask, so a handler that runs posts in order caches the
        // types before the listener is told.
        host.handler.post(new SuccessMessageTask(this, listener, params));
    }

}
