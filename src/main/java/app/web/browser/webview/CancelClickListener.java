/*
 * Negative-button listener for alert and confirm dialogs; it cancels the JsResult it was built
 * with.
 */
package app.web.browser.webview;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
  final BrowserChromeClient client;
  final JsResult result;
    CancelClickListener(BrowserChromeClient client, JsResult result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With a null result the click does nothing.
        if (result != null) {
            result.cancel();
        }
    }
}
