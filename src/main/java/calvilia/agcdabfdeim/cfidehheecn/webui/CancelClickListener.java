/*
 * Dialog button listener that cancels the given JsResult when clicked. This ends a page's
 * JavaScript dialog as refused, so a confirm() call returns false.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DialogChromeClient dialogChromeClient;
    final JsResult result;
    CancelClickListener(DialogChromeClient dialogChromeClient,JsResult jsResult) {
        this.dialogChromeClient = dialogChromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        result.cancel();
    }
}
