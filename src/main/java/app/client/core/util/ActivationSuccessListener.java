/*
 * Dialog button handler that only closes the dialog; it keeps a RegisterClickListener reference
 * but acts on the dialog alone.
 */
package app.client.core.util;

import android.content.DialogInterface;

class ActivationSuccessListener implements DialogInterface.OnClickListener {
    final RegisterClickListener registerClickListener;

    ActivationSuccessListener(RegisterClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
