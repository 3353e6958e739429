package com.fentalix.controler.tools.update;

/**
 * 升级回调接口
 */
public interface UpdateCallback {
    /**
     * 已经是最新版
     */
    void onNoUpdate();

    /**
     * 如果找到了更新, 回调该方法
     */
    void onUpdateFound(UpdateInfo info);

    /**
     * 下载进度
     */
    void onProgress(int progress);

    /**
     * 判断是否应该更新, 该方法返回false时, 会调用
     * {@link #onNoUpdate()} 方法.
     */
    boolean shouldUpdate(int localVersion, int remoteVersion);

    /**
     * 下载成功
     */
    void onDownloadDone();

    /**
     * 下载失败
     */
    void onDownloadFailed();

    /** 出错时回调此方法 */
    void onError();
}
