/*
 * A WebView with JavaScript, DOM storage, in-view page loading and its own chrome and key
 * listeners, plus static helpers for the private "config" preferences and dp-to-pixel conversion.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web view for dialogs (JS dialogs, permission requests, back key inside the page), and the app's stored settings. */
public class ConfigStore extends WebView {
    public static final String PREFS_NAME = "config";

    public ConfigStore(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new DialogChromeClient(this));
        setOnKeyListener(new BackKeyListener(this));
    }

    public static String getConfig(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setConfig(Context context, String key, String value) {
        // apply writes to disk in the background; a getConfig right after already sees the new
        // value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 300 dp at density 1.5 gives
        // 450, and 10.5 dp gives 15.75 + 0.5, so 16.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
