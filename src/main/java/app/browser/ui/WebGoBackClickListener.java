/*
 * Steps the web view back one history entry on click; when the web view is null or has no history,
 * the click does nothing.
 */
package app.browser.ui;

import android.view.View;

class WebGoBackClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    WebGoBackClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        if (browserActivity.webView != null
                && browserActivity.webView.canGoBack()) {
            browserActivity.webView.goBack();
        }
    }
}
