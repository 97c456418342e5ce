/*
 * Tracks edits to the search box: after each change, pendingFlag is set to whether the box has
 * focus. Text set by code while the box is unfocused therefore leaves the flag false.
 */
package app.browser.ui;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final BrowserActivity browserActivity;

    SearchTextWatcher(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        browserActivity.pendingFlag = browserActivity.searchText.hasFocus();
    }
}
