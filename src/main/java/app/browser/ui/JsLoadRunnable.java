/*
 * Loads the stored URL string into the activity's WebView when run; the WebView must exist by
 * then, because it is not null-checked.
 */
package app.browser.ui;

class JsLoadRunnable implements Runnable {
    final BrowserActivity browserActivity;
    final String jsUrl;

    JsLoadRunnable(BrowserActivity browserActivity, String jsUrl) {
        this.browserActivity = browserActivity;
        this.jsUrl = jsUrl;
    }

    @Override
    public void run() {
        browserActivity.webView.loadUrl(jsUrl);
    }
}
