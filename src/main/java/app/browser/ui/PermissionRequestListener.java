/*
 * Dialog button handler that asks the system for the write and read external storage permissions
 * together, with request code 1; the answer arrives in the activity's onRequestPermissionsResult.
 */
package app.browser.ui;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    PermissionRequestListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(browserActivity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
