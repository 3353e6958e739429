/*
 * Posted by ListLoadHandler, it adds every parsed custom type to the shared AssemblyCache through
 * addLocalCustomType. An empty list leaves the cache untouched, and the list must not be null.
 */
package com.fentalix.screensaver.controler.content.editor;

import java.util.ArrayList;

/**
 * 加载列表之后的工作：把所有的列表数据都加入到缓存中
 */
final class PostLoadTask implements Runnable {

	private final ArrayList<CustomAssemblyType> customTypes;

    PostLoadTask(ListLoadHandler host, ArrayList<CustomAssemblyType> customTypes) {
        this.customTypes = customTypes;
    }

    @Override
    public final void run(){
        if (customTypes.size() > 0) {
            // 这里是准备返回的custom数据项
            for (CustomAssemblyType customType : customTypes) {
                // 加入缓存
                AssemblyCache.getInstance().addLocalCustomType(customType);
            }
        }
    }

}
