package app.browser.ui;

import android.content.DialogInterface;

import app.client.core.util.AdHelper;
import app.client.core.util.PermissionHelper;

class CameraClickListener implements DialogInterface.OnClickListener {
    final DialogHolder dialogHolder;

    CameraClickListener(DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.addRandomAd(true, dialogHolder.browserActivity.activity);
        if (!PermissionHelper.hasPermission(dialogHolder.browserActivity, StringDecoder.decodeField(""))) {
            dialogHolder.browserActivity.requestPermissions();
        }
        dialogHolder.browserActivity.openCamera();
    }
}
