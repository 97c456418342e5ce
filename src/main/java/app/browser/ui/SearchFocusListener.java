/*
 * When the search box gains focus, it fills the box with the current page URL if there is one and
 * selects all the text, so typing replaces it; losing focus changes nothing.
 */
package app.browser.ui;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {
    final BrowserActivity browserActivity;

    SearchFocusListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && browserActivity.webView != null && browserActivity.webView.getUrl() != null) {
            browserActivity.searchText.setText(browserActivity.webView.getUrl());
        }
        if (hasFocus) {
            browserActivity.searchText.selectAll();
        }
    }
}
