/*
 * Receives download requests from the web view and hands each URL to a DownloadCheckRunnable on a
 * shared thread pool, so the callback returns at once. The user agent, disposition, MIME type and
 * size are not passed on.
 */
package app.browser.ui;

import com.tencent.smtt.sdk.DownloadListener;

import app.client.core.util.ThreadPoolHolder;

class WebDownloadListener implements DownloadListener {
    final BrowserActivity browserActivity;

    WebDownloadListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onDownloadStart(String url, String ua, String contentDisposition, String mimetype, long size) {
        ThreadPoolHolder.getThreadProxyPool().execute(new DownloadCheckRunnable(this, url));
    }
}
