/*
 * Shows the laws_disagree message as a toast through ScreenInfo when clicked; no other state
 * changes.
 */
package app.browser.ui;

import android.view.View;

import app.client.core.util.ScreenInfo;

class ToastClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    ToastClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        ScreenInfo.showToast(browserActivity, browserActivity.getString(R.string.laws_disagree));
    }
}
