/*
 * Dialog button handler that finishes the given activity and then ends the whole process with
 * System.exit(0), so nothing after that call runs.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
