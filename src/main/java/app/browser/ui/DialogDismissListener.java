/*
 * Dialog button handler that dismisses whichever dialog delivered the click, whatever button was
 * pressed, and holds a reference to a DialogHost.
 */
package app.browser.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final DialogHost dialogHost;

    DialogDismissListener(DialogHost dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
