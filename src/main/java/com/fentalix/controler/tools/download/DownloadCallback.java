package com.fentalix.controler.tools.download;

/**
 * 空实现的下载监听，子类只覆盖关心的回调(各回调的空实现见DownloadListener)。
 */
public abstract class DownloadCallback implements DownloadListener {
}
