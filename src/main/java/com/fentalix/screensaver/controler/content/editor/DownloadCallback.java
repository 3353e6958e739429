/*
 * Handles the end of one resource download and ignores start, refresh and pause. The position code
 * passed in decides the outcome: -3 publishes the stream through the static
 * AssemblyResourceLoader.is field, while -4 and -5 broadcast an error through ContentManager2
 * carrying the resource id and type. Any other value does nothing.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager2;

import java.io.InputStream;

/**
 * 单个资源下载的回调，下载结束时保存数据流或发送错误广播
 */
final class DownloadCallback implements DownloadListener2 {

	private final CommonResource resource;
	private final Context context;

    DownloadCallback(AssemblyResourceLoader host, Context context, CommonResource resource) {
        this.context = context;
        this.resource = resource;
    }

    @Override
    public final void onDownloadStart(DownloadRequest request) {

    }

    @Override
    public final void onDownloadRefresh(DownloadRequest request, int progress) {

    }

    @Override
    public final void onDownloadPause(DownloadRequest request) {

    }

    @Override
    public final void onDownloadOver(int position, DownloadRequest request, InputStream inputStream) {
        // 这里处理的是单个文件被下载好了，不是所有的列表。
        if (position == -3) {
            // The field is static, so every callback shares it, and a later -3 result replaces the
            // stream stored by an earlier one.
            AssemblyResourceLoader.is = inputStream;
        } else if (position == -4) {
            ContentManager2.getInstance(context).sendIdBroadcast("server_err",
                    resource.getResourceId(), resource.getResourceType(), false);
        } else if (position == -5) {
            ContentManager2.getInstance(context).sendIdBroadcast("download_err",
                    resource.getResourceId(), resource.getResourceType(), false);
        }
    }

}
