/*
 * Loads the search box text as a URL when Enter is pressed down; the key-up event does not load it
 * a second time.
 */
package app.browser.ui;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final BrowserActivity browserActivity;

    SearchKeyListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            String url = browserActivity.searchText.getText().toString();
            browserActivity.loadUrl(url);
        }
        // Returning false leaves the event unconsumed, so the text field still handles Enter
        // itself.
        return false;
    }
}
