/*
 * Consumes every long press by returning true, so the view gets no default long-press behavior.
 */
package app.browser.ui;

import android.view.View;

class WebLongClickListener implements View.OnLongClickListener {
    final BrowserActivity browserActivity;

    WebLongClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
