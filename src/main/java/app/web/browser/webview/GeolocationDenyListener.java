/*
 * Handles the deny button of the location prompt by dismissing the dialog.
 */
package app.web.browser.webview;

import android.content.DialogInterface;

class GeolocationDenyListener implements DialogInterface.OnClickListener {
    final BrowserChromeClient client;

    GeolocationDenyListener(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
