/*
 * Turns a WebView download into an ACTION_VIEW intent for the URL, started from the given context.
 */
package com.welretia.sdk.function.floattuttiball.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a WebView's download link to a browser outside the panel.
 */
public class DownLoadListener implements DownloadListener {

    private final Context context;

    public DownLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is used; the user agent, content disposition, MIME type and length are
        // ignored.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
