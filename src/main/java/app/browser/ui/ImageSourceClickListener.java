/*
 * Passes the choice from a three-item picker dialog on to the activity.
 */
package app.browser.ui;

import android.content.DialogInterface;

class ImageSourceClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    ImageSourceClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 calls openCarcme and item 1 calls openFileChooseProcess; any other index, such as
        // 2, falls through to openFilesChooseProcess.
        if (which == 0) {
            browserActivity.openCarcme();
        } else if (which == 1) {
            browserActivity.openFileChooseProcess();
        } else {
            browserActivity.openFilesChooseProcess();
        }
    }
}
