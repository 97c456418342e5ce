/*
 * Closes the dialog when the user declines and takes no other action.
 */
package app.browser.ui;

import android.content.DialogInterface;

class DisagreeDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    DisagreeDialogClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
