/*
 * Receives the result of the page permission request and logs it under the BrowserChromeClient
 * tag.
 */
package app.web.browser.webview;

import android.util.Log;

import app.client.core.util.ResultCallback;

class PermissionResultCallback implements ResultCallback {
    final BrowserChromeClient client;

    PermissionResultCallback(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public void CallBack(Object obj) {
        Log.d("BrowserChromeClient", "page permissions granted: " + obj);
    }
}
