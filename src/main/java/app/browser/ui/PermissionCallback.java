/*
 * Result callback for a camera permission request; it only logs the result it receives and changes
 * no activity state.
 */
package app.browser.ui;

import android.util.Log;

import app.client.core.util.ResultCallback;

class PermissionCallback implements ResultCallback {
    final BrowserActivity browserActivity;

    PermissionCallback(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void CallBack(Object obj) {
        Log.d("PermissionCallback", "camera permission granted: " + obj);
    }
}
