/*
 * Deferred call that asks the activity, reached through the download listener, whether the given
 * URL is a download, passing that activity as the context.
 */
package app.browser.ui;

class DownloadCheckRunnable implements Runnable {
    final WebDownloadListener downloadListener;
    final String url;

    DownloadCheckRunnable(WebDownloadListener downloadListener, String url) {
        this.downloadListener = downloadListener;
        this.url = url;
    }

    @Override
    public void run() {
        downloadListener.browserActivity.isDownloadUrl(downloadListener.browserActivity, url);
    }
}
