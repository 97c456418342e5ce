/*
 * When the dialog it is attached to is cancelled, for example by the back key or a touch outside,
 * it calls releaseUplaod on the activity.
 */
package app.browser.ui;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnCancelListener {
    final BrowserActivity browserActivity;

    UploadCancelListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        browserActivity.releaseUplaod();
    }
}
