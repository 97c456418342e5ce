/*
 * Loads the activity's homeUrl into the browser WebView on click, and does nothing while the
 * WebView is still null.
 */
package app.browser.ui;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    HomeClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        if (browserActivity.webView != null) {
            browserActivity.webView.loadUrl(browserActivity.homeUrl);
        }
    }
}
