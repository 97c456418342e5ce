/*
 * Dialog button handler that finishes the BrowserActivity whichever button was pressed; it acts
 * the same as FinishDialogClickListener.
 */
package app.browser.ui;

import android.content.DialogInterface;

class FinishClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    FinishClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        browserActivity.finish();
    }
}
