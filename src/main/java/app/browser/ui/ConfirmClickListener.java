/*
 * Handles the confirm button of an AdDialog: it calls the dialog's positive listener with
 * BUTTON_POSITIVE when one is set, then dismisses the dialog in either case.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final AdDialog dialog;

    ConfirmClickListener(AdDialog adDialog) {
        this.dialog = adDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
