/*
 * Confirms the page's JavaScript dialog result on a button click, letting the waiting script
 * continue as if OK was pressed.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsResultConfirmListener implements DialogInterface.OnClickListener {
    final DialogChromeClient dialogChromeClient;
    final JsResult result;

    JsResultConfirmListener(DialogChromeClient dialogChromeClient, JsResult jsResult) {
        this.dialogChromeClient = dialogChromeClient;
        this.result = jsResult;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        result.confirm();
    }
}
