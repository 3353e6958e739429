package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class EntryDataSource {
    /**
     * Stays -1 until the listener reports an outcome, which sets it to 1, 2 or 3.
     */
    int downloadStatus = -1;
    /**
     * Shared with EntryDownloadListener, which assigns the downloaded stream here.
     */
    InputStream stream;
    private boolean useTempId;
    private volatile Uri uri;

    public EntryDataSource() {
    }

    public EntryDataSource(Uri uri) {
        this.uri = uri;
    }

    public final int getDownloadStatus() {
        return this.downloadStatus;
    }

    public final InputStream openStream(Context mContext) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme)) {
            DownloadRequest request = new DownloadRequest();
            request.uri = uri;
            if (useTempId) {
                request.usePost = true;
                request.url = new StringBuilder("http://").append(uri.getHost()).append(uri.getPath()).append("?tempid=").append(uri.getQueryParameter("id")).toString();
                request.postQuery = uri.getQuery();
            } else {
                request.url = uri.toString();
            }
            request.returnStream = true;
            DownloadManager.getInstance(mContext).download(request, new EntryDownloadListener(this));
            // For http this is non-null only if the listener has already stored a stream by the
            // time download returns.
            return this.stream;
        } else if ("file".equals(scheme)) {
            if ("assets".equals(uri.getHost())) {
                String path = uri.getPath();
                stream = mContext.getAssets().open(TextUtils.substring(path, 1, path.length()));
                return this.stream;
            }
            File file = new File(uri.getPath());
            if (!file.exists()) {
                return this.stream;
            }
            stream = new FileInputStream(file);
            return this.stream;
        } else {
            return this.stream;
        }
    }

    public final void setUseTempId(boolean useTempId) {
        this.useTempId = useTempId;
    }
}
