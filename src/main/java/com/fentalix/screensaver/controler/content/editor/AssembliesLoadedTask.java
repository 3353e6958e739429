/*
 * Handles one parsed page of assemblies. If the page has items, it tags each with the sign "net"
 * and stores it in the shared AssemblyCache under the page key, then notifies the listener. An
 * empty page is reported instead with the "assembly_resource_nomore" status.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.util.Log;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

import java.util.ArrayList;

/**
 * 读取到数据之后
 */
final class AssembliesLoadedTask implements Runnable {

	private final ArrayList<ScreenAssembly> list;
	private final ResultCallbackBase listener;
	private final String key;
	private final Object[] params;

    AssembliesLoadedTask(PageLoadHandler pageLoadHandler, ArrayList<ScreenAssembly> list,
			ResultCallbackBase listener, String key, Object[] params) {
        this.list = list;
        this.listener = listener;
        this.key = key;
        this.params = params;
    }

    @Override
    public final void run(){
        if (list.size() != 0) {
            int size = list.size();

            // onFinish is called before any caching, and only in this branch; the empty-page
            // branch below skips it.
            listener.onFinish();
            for (int i = 0; i < size; i++) {
                // 把这里加载到的数据全部载入缓存
                // 保存所有的加载到的组件到数据缓存中
                list.get(i).setSign("net");
                AssemblyCache.getInstance().addAssembly(list.get(i), key);
            }
            // PageLoadHandler posts this task only when params[1] equals "success", so that string
            // is what reaches the listener here.
            listener.onFileReady("-16", (String) params[1]);

        } else {
            Log.i("测试", "发现没有更多数据了");
            listener.onFileReady(null, "assembly_resource_nomore");
        }
        
    }

}
