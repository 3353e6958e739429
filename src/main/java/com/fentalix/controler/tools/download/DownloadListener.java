package com.fentalix.controler.tools.download;

import java.io.InputStream;

/**
 * 安装包下载监听：下载过程之外还有安装(onInstall)和打开(onStartActivity)。
 * 另有一组以DownloadTask为参数的回调，供DownloadCenter.start使用，结果码：0 成功，12 服务器错误，13 下载错误。
 * 所有方法默认为空，实现者只覆盖需要的那一组。
 */
public interface DownloadListener extends DownloadListener2 {

	@Override
	default void onDownloadStart(DownloadRequest request) {
	}

	@Override
	default void onDownloadRefresh(DownloadRequest request, int progress) {
	}

	@Override
	default void onDownloadPause(DownloadRequest request) {
	}

	@Override
	default void onDownloadOver(int resultCode, DownloadRequest request, InputStream in) {
	}

	default void onInstall(DownloadRequest request) {
	}

	default void onStartActivity(DownloadRequest request) {
	}

	default void onDownloadStart(DownloadTask task) {
	}

	default void onDownloadRefresh(DownloadTask task, int progress) {
	}

	default void onDownloadPause(DownloadTask task) {
	}

	default void onDownloadOver(int state, DownloadTask task, InputStream in) {
	}
}
