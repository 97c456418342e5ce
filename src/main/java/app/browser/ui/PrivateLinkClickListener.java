/*
 * Shows the in-app website frame and loads the address held in the private_url string resource
 * into its separate WebView, fbWebView.
 */
package app.browser.ui;

import android.view.View;

class PrivateLinkClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    PrivateLinkClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        browserActivity.websiteFrame.setVisibility(View.VISIBLE);
        browserActivity.fbWebView.loadUrl(browserActivity.getString(R.string.private_url));
    }
}
