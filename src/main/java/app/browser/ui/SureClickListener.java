/*
 * Handles the confirm button of a MessageDialog: it calls the dialog's positive listener with
 * BUTTON_POSITIVE if one is set, then dismisses the dialog in either case.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.view.View;

class SureClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    SureClickListener(MessageDialog messageDialog) {
        this.dialog = messageDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.positiveListener != null) {
            dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
        dialog.dismiss();
    }
}
