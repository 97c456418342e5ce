/*
 * Answers web page permission requests and JavaScript alert and confirm calls with native
 * AlertDialogs built on ConfigStore's context. Every dialog is made non-cancelable, so back or an
 * outside touch cannot close it and leave the pending request or JsResult unanswered. For
 * permissions, OK grants exactly the resources requested and Cancel denies them. For JavaScript,
 * OK goes to JsResultConfirmListener and confirm's Cancel goes to CancelClickListener.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.ui.R;

class DialogChromeClient extends WebChromeClient {
    final ConfigStore configStore;

    DialogChromeClient(ConfigStore configStore) {
        this.configStore = configStore;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        final String[] resources = request.getResources();
        AlertDialog.Builder builder = new AlertDialog.Builder(configStore.getContext());
        // The title is the requesting origin; String.valueOf shows "null" rather than throwing
        // when the origin is absent.
        builder.setTitle(String.valueOf(request.getOrigin()));
        // Lists each requested resource on its own line, and the same array is later granted
        // unchanged, so the user approves exactly what is shown.
        builder.setMessage(TextUtils.join("\n", resources));
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                request.grant(resources);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                request.deny();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(configStore.getContext());
        // The title text is read through the WebView's context, while the dialog itself is built
        // on ConfigStore's context.
        builder.setTitle(webView.getContext().getString(R.string.js_dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsResultConfirmListener(this, jsResult));
        builder.setCancelable(false);
        builder.create().show();
        // Returning true tells WebView the client shows the dialog itself and will settle
        // jsResult, so WebView shows no dialog of its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        AlertDialog.Builder builder = new AlertDialog.Builder(configStore.getContext());
        builder.setTitle(webView.getContext().getString(R.string.js_dialog_title));
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new JsResultConfirmListener(this, jsResult));
        // Cancel ends the confirm as refused, so the page's confirm() returns false.
        builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(this, jsResult));
        builder.setCancelable(false);
        builder.create().show();
        return true;
    }
}
