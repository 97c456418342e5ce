/*
 * Dialog button handler that finishes the BrowserActivity whichever button was pressed; it acts
 * the same as FinishClickListener.
 */
package app.browser.ui;

import android.content.DialogInterface;

class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    FinishDialogClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browserActivity.finish();
    }
}
