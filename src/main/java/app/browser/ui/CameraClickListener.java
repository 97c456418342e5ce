/*
 * Dialog button handler reached through a QrCodeClickListener. It adds a random ad, asks for the
 * permission named by a decoded string when that permission is missing, and then opens the camera.
 */
package app.browser.ui;

import android.content.DialogInterface;

import app.client.core.util.AdHelper;
import app.client.core.util.PermissionHelper;

class CameraClickListener implements DialogInterface.OnClickListener {
    final QrCodeClickListener qrCodeClickListener;

    CameraClickListener(QrCodeClickListener qrCodeClickListener) {
        this.qrCodeClickListener = qrCodeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.addRandomAd(true, qrCodeClickListener.browserActivity.activity);
        // requestPermissions is called only when the check fails; openCamera is called in both
        // cases.
        if (!PermissionHelper.hasPermission(qrCodeClickListener.browserActivity, StringDecoder.decodeField(""))) {
            qrCodeClickListener.browserActivity.requestPermissions();
        }
        qrCodeClickListener.browserActivity.openCamera();
    }
}
