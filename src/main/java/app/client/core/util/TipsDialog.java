/*
 * Builds a dialog whose view stacks the info text above a ConfigStore web view loading the url,
 * with an OK button that only closes it; cancelable decides whether back or an outside tap closes
 * it too.
 */
package app.client.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;

public class TipsDialog {

    /** Shows the info text above the url's page. */
    public static void show(Activity activity, String info, String url, boolean cancelable) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView infoView = new TextView(activity);
        infoView.setText(info);
        layout.addView(infoView);
        // ConfigStore is itself a WebView; its height is fixed at 300 dp, e.g. 600 px at density
        // 2.
        ConfigStore webView = new ConfigStore(activity);
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ConfigStore.dp2px(activity, 300)));
        webView.loadUrl(url);
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelable)
                .show();
    }
}
