/*
 * View click handler that dismisses the AdDialog it was built with; AdDialog uses it for its
 * cancel text.
 */
package app.browser.ui;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final AdDialog dialog;

    DialogDismissClickListener(AdDialog adDialog) {
        this.dialog = adDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
