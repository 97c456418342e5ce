/*
 * Moves the browser one page forward in its history; the checks turn the click into a no-op before
 * the WebView exists or when there is no forward entry.
 */
package app.browser.ui;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    ForwardClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        if (browserActivity.webView != null
                && browserActivity.webView.canGoForward()) {
            browserActivity.webView.goForward();
        }
    }
}
