/*
 * Wraps the X5 WebView so a caller can apply one fixed set of browser options by calling
 * setSetting after construction. Only the two-argument constructor makes the view clickable and
 * attaches a WebViewTouchListener; the one-argument constructor does neither. setSetting reads the
 * network state and the configured user agent at the moment it runs, then applies the X5-only
 * extras, which are skipped when the X5 extension is null.
 */
package app.client.core.util;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import app.browser.ui.AppConfig;
import app.browser.ui.StringDecoder;

public class ConfigurableWebView extends WebView {

    public ConfigurableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getView().setClickable(true);
        getView().setOnTouchListener(new WebViewTouchListener(this));
    }
    public ConfigurableWebView(Context context) {
        super(context);
    }
    public void setSetting(){
        WebSettings ws = this.getSettings();
        ws.setJavaScriptEnabled(true); //设置支持javascript脚本
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(false);
        ws.setLoadWithOverviewMode(true);
        // The user agent is replaced only when AppConfig.replaceflag_UserAgent is non-empty;
        // otherwise the engine's default string stays.
        if(!("".equals(AppConfig.replaceflag_UserAgent))){
            ws.setUserAgentString(AppConfig.replaceflag_UserAgent);
        }
        // The cache mode is chosen once, when setSetting runs: online uses normal cache rules,
        // offline prefers cached copies. A later change in network state has no effect unless
        // setSetting is called again.
        if(NetworkStatus.isNetworkAvailable(getContext())){
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        ws.setDatabaseEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        ws.setAppCacheEnabled(true);
        // Long.MAX_VALUE sets no practical limit on the app cache size.
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        // The app cache directory comes from the application context, while the database directory
        // comes from the view's own context. Both are named by decoded strings and opened with
        // MODE_MULTI_PROCESS.
        ws.setAppCachePath(getContext().getApplicationContext().getDir(StringDecoder.decodeField(""), Context.MODE_MULTI_PROCESS).getPath());
        ws.setDatabasePath(getContext().getDir(StringDecoder.decodeField(""), Context.MODE_MULTI_PROCESS).getPath());
        ws.setMixedContentMode(0);
        ws.setLoadsImagesAutomatically(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        enableX5FullscreenFunc();
        IX5WebViewExtension ix5 = getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }

    }
    /**
     * Sends a Bundle holding two boolean flags and one int to an X5 misc method, with every key
     * and the method name decoded at run time. It does nothing when the X5 extension is
     * unavailable.
     */
    private void enableX5FullscreenFunc() {
        if (getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean(StringDecoder.decodeField(""), true);
            data.putBoolean(StringDecoder.decodeField(""), false);
            data.putInt(StringDecoder.decodeField(""),1);
            getX5WebViewExtension().invokeMiscMethod(StringDecoder.decodeField(""), data);
        }
    }
}
