/*
 * Handles the cancel button of a MessageDialog: it runs the dialog's negative listener with
 * BUTTON_NEGATIVE if one is set, then dismisses the dialog in either case.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    CancelClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.negativeListener != null) {
            dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
        dialog.dismiss();
    }
}
