/*
 * Shows the in-app website frame and loads the address held in the laws_url string resource into
 * its separate WebView, fbWebView.
 */
package app.browser.ui;

import android.view.View;

class LawsLinkClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    LawsLinkClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        browserActivity.websiteFrame.setVisibility(View.VISIBLE);
        browserActivity.fbWebView.loadUrl(browserActivity.getString(R.string.laws_url));
    }
}
