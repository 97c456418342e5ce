/*
 * Opens the system settings screen where the user can grant this app access to all files, as the
 * positive action of a dialog.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class AgreeDialogClickListener implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    AgreeDialogClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        // The package: URI points the settings screen at this app's own entry instead of the list
        // of all apps.
        intent.setData(Uri.parse("package:" + browserActivity.getPackageName()));
        browserActivity.startActivity(intent);
    }
}
