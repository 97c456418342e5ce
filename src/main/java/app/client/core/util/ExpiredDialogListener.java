/*
 * Dialog button handler that passes its stored activity, url and key on to
 * RegisterUtils.showRegister; it does not dismiss the dialog itself.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.DialogInterface;

class ExpiredDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;
    final String key;

    ExpiredDialogListener(Activity activity, String url, String key) {
        this.activity = activity;
        this.url = url;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RegisterUtils.showRegister(activity, url, key);
    }
}
