package app.browser.ui;

class DialogHolderInner implements Runnable {
    final WebDownloadListener downloadListener;
    final String url;

    DialogHolderInner(WebDownloadListener downloadListener, String url) {
        this.downloadListener = downloadListener;
        this.url = url;
    }

    @Override
    public void run() {
        downloadListener.browserActivity.isDownloadUrl(downloadListener.browserActivity, url);
    }
}
