/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.browser.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
