/*
 * Handles the allow button of the location prompt by answering for the stored origin through the
 * callback.
 */
package app.web.browser.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;

class GeolocationGrantListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient client;
    final GeolocationPermissionsCallback callback;
    final String origin;

    GeolocationGrantListener(BrowserChromeClient client, GeolocationPermissionsCallback callback, String origin) {
        this.client = client;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The second argument allows access; the third asks the engine to keep the decision for
        // later requests from this origin.
        callback.invoke(origin, true, true);
    }
}
