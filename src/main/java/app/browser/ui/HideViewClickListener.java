/*
 * View click handler that hides the activity's website frame with GONE, so the frame also gives up
 * its layout space.
 */
package app.browser.ui;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    HideViewClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        browserActivity.websiteFrame.setVisibility(View.GONE);
    }
}
