/*
 * Dialog button handler that asks AdHelper to add a random ad for the activity, passing true,
 * whichever button was pressed; the dialog is not dismissed here.
 */
package app.browser.ui;

import android.content.DialogInterface;

import app.client.core.util.AdHelper;

class RandomAdClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    RandomAdClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.addRandomAd(true, browserActivity.activity);
    }
}
