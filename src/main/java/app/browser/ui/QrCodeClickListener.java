/*
 * Opens a dialog titled qr_title whose only button, qr_scan, goes to a CameraClickListener; that
 * listener is given this object and reaches the activity through it.
 */
package app.browser.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class QrCodeClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    QrCodeClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(browserActivity)
                .setTitle(R.string.qr_title)
                .setPositiveButton(R.string.qr_scan, new CameraClickListener(this))
                .show();
    }
}
