/*
 * Hands the page currently shown to BrowserActivity.openBrowser; nothing happens when there is no
 * WebView yet or when it has no URL loaded.
 */
package app.browser.ui;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    MoreClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        if (browserActivity.webView != null && browserActivity.webView.getUrl() != null) {
            BrowserActivity.openBrowser(browserActivity, browserActivity.webView.getUrl());
        }
    }
}
