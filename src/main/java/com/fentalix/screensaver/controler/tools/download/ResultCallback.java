package com.fentalix.screensaver.controler.tools.download;

/**
 * 下载结果回调接口
 */
public interface ResultCallback {
    /**
     * 结果回调过程
     * 
     * @param params
     */
    void onResult(Object... params);
}
