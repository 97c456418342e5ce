/*
 * Turns the X5 WebChromeClient callbacks of one BrowserPage into app behaviour: JavaScript alert
 * and confirm dialogs, geolocation and resource permission prompts, fullscreen video, load
 * progress, file choosing and page titles. It reads and writes fields shared on the page
 * (mWebView, xCustomView, xCustomViewCallback, progressBar, currTitle, xprogressvideo). It casts
 * page.context to Activity, and to BrowserActivity for file choosing. Dialog buttons are handled
 * by the listener classes, which get this client and the JsResult and settle the result by confirm
 * or cancel. Entering fullscreen in onShowCustomView is undone by onHideCustomView, which restores
 * the view, orientation and toggle button.
 */
package app.web.browser.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.browser.ui.R;
import app.browser.ui.MessageDialog;
import app.browser.ui.AppConfig;
import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;
import app.client.core.util.PermissionHelper;
import app.browser.ui.util.EventBusUtil;
import app.browser.ui.util.MessageEvent;
import app.browser.ui.MainApplication;
import app.browser.ui.BrowserActivity;
import app.browser.ui.StringDecoder;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class BrowserChromeClient extends WebChromeClient {
    /**
     * Page whose WebView, context and UI fields these callbacks read and change.
     */
    final BrowserPage page;
    /**
     * Exists only while a fullscreen video shows the direction toggle; when it is non-null it is
     * attached to the decor view, and onHideCustomView or CloseVideoListener detach it and set it
     * back to null.
     */
    Button orientationButton;
    BrowserChromeClient(BrowserPage page){
        super();
        this.page=page;
    }

    List<Pair<Integer,Integer>> permissionPairs = new ArrayList<>();
    /**
     * The grant logic is posted through runOnUiThread, so PermissionGrantTask runs on the UI
     * thread whatever thread delivered the request.
     */
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        ((Activity) page.context).runOnUiThread(new PermissionGrantTask(this,request));
    }
    /**
     * Maps the requested resource strings to one permission module. Each resource is tested
     * against two pairs of markers, and a later match overwrites an earlier one, so the last
     * matching resource decides. If nothing matched, module keeps its initial value and no request
     * is made; otherwise PermissionResultCallback receives the outcome from PermissionHelper.
     */
    final void requestPermissions(String[] requestedResources){
        String module="";
        for (final String r : requestedResources) {
            if (r.contains(StringDecoder.decodeField("")) || r.contains(StringDecoder.decodeField(""))) {
                module = StringDecoder.decodeField("");
            }
            if (r.contains(StringDecoder.decodeField("")) || r.contains(StringDecoder.decodeField(""))) {
                module = StringDecoder.decodeField("");
            }
        }
        if(!"".equals(module)){
            PermissionHelper.requestPermissions(page.context, new PermissionResultCallback(this), module);
        }
    }

    //处理js中的alert
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Any exception while building or showing the dialog cancels the JsResult, so the page's
        // script is not left waiting.
        try {
            new MessageDialog(page.context).setTitleEx(page.context.getString(R.string.faddgcdgejs))
                    .setMessageEx(message)
                    .setPositiveButton(page.context.getString(R.string.dgjbbedbedg), new JsAlertConfirmListener(this, result))
                    .setNegativeButton(page.context.getString(R.string.dceabiejebe), new CancelClickListener(this, result)).show();
        }catch (Exception e){
            result.cancel();
        }
        // Returning true tells the engine the alert is handled here, so it shows no default dialog
        // and waits for confirm or cancel on the result.
        return true;

    }
 //地理位置权限提示  添加后缀
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, final GeolocationPermissionsCallback callback) {
        // Prefix of the prompt text; the message is prefix + host of the page's current URL +
        // suffix, so the host comes from mWebView.getUrl(), not from the origin argument.
        final String origins=StringDecoder.decodeField("");
        // A null or malformed current URL makes new URL throw, and the empty catch then skips the
        // prompt.
        try {
           new MessageDialog(page.context).setTitleEx(page.context.getString(R.string.faddgcdgejs))
                   .setMessageEx(new StringBuilder(origins)
                   .append(new URL(page.mWebView.getUrl()).getHost())
                   .append(StringDecoder.decodeField(""))
                   .toString())
                   .setPositiveButton(StringDecoder.decodeField(""), new GeolocationGrantListener(this, callback, origin))
                   .setNegativeButton(StringDecoder.decodeField(""), new GeolocationDenyListener(this)).show();


        }catch (Exception e){}

        // Runs whether or not the dialog could be shown, and before the user answers it.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    //处理js中的确认框confirm
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

        // Same buttons and listeners as the alert, but with its own title and a question icon.
        new MessageDialog(page.context).setTitleEx(page.context.getString(R.string.cefdfaffeet))
                .setMessageEx(message)
                .setTitleIcon(R.drawable.fcffcfeeeioicon_question)
                .setPositiveButton(page.context.getString(R.string.dgjbbedbedg), new JsAlertConfirmListener(this, result))
                .setNegativeButton(page.context.getString(R.string.dceabiejebe), new CancelClickListener(this, result)).show();
        return true;

    }
    //显示自定义视图
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback xCustomViewCallback) {
        // Event-bus subscribers get checkVerticalId before the fullscreen switch starts.
        EventBusUtil.sendEvent(new MessageEvent<>(MainApplication.checkVerticalId));
        showVideoFullScreen(view, xCustomViewCallback);
        super.onShowCustomView(view, xCustomViewCallback);
    }

    /**
     * Sets the global videoFullScreen flag, locks orientation by MainApplication.videoVertical and
     * asks BrowserActivity for fullscreen. It then either refuses the engine's view, leaving
     * playback in the browser, or moves that view onto the window decor view, and may finally add
     * the orientation toggle.
     */
    private void showVideoFullScreen(View xCustomView, IX5WebChromeClient.CustomViewCallback xCustomViewCallback) {
        MainApplication.videoFullScreen = true;
        ((Activity) page.context).setRequestedOrientation(MainApplication.videoVertical? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(page.context instanceof BrowserActivity)
            ((BrowserActivity) page.context).showFullScreen(true);
        // In-browser mode refuses the custom view at once through onCustomViewHidden, and nothing
        // is attached here.
        if (AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
            xCustomViewCallback.onCustomViewHidden();
        }else {
            page.mWebView.setVisibility(View.GONE);
            // If a custom view is already attached, the new one is refused and the method returns
            // early, which also skips the orientation button.
            if (null != page.xCustomView) {
                //之前已经全屏了
                xCustomViewCallback.onCustomViewHidden();
                return;
            }
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the view is detached from any earlier parent first.
            if (null != xCustomView.getParent())
                ((ViewGroup) xCustomView.getParent()).removeView(xCustomView);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            page.xCustomView = xCustomView;

            ((ViewGroup) ((Activity) page.context).getWindow().getDecorView()).addView(page.xCustomView, params);
            // Kept so onHideCustomView can tell the engine when fullscreen ends.
            page.xCustomViewCallback = xCustomViewCallback;

        }
        if (AppConfig.replaceflag_IS_SHOW_DIRECTION) {
            orientationButton = new Button(page.context);
            // Button is 105 by 35 dp with a 35 dp top margin, sized through ConfigStore.dp2px.
            ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(ConfigStore.dp2px(page.context,105), ConfigStore.dp2px(page.context,35));
            margin.setMargins(0, ConfigStore.dp2px(page.context,35), 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // This first label is replaced at once by the orientation-dependent one set below.
            orientationButton.setText(StringDecoder.decodeField(""));
            orientationButton.setLayoutParams(layoutParams);
            ((ViewGroup) ((Activity) page.context).getWindow().getDecorView()).addView(orientationButton);
            orientationButton.setOnClickListener(new CloseVideoListener(this));
            // One label when the configuration is landscape, the other in every other case.
            orientationButton.setText(((Activity) page.context).getResources().getConfiguration()
                    .orientation == Configuration.ORIENTATION_LANDSCAPE ?
                    StringDecoder.decodeField("") :
                    StringDecoder.decodeField(""));//在全屏播放时 显示全屏按钮
            orientationButton.setVisibility(View.VISIBLE);
            // Keeps the button above the custom view that was added to the same decor view
            // earlier.
            orientationButton.bringToFront();
            // Started with this client and the numbers 60000 and 1000, and not kept in a field, so
            // nothing in this class can cancel it.
            new OrientationHintTimer(this,60000, 1000).start();//显示全屏按钮后 设置显示时间
        }

    }

    @Override
    public void onHideCustomView() {
        // Without a stored custom view it returns early, so a repeated hide does nothing; that
        // early return also skips the button removal below.
        if (!AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {


            if (null == page.xCustomView)
                return;

            ((Activity) page.context).setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The view is hidden, detached and cleared before the engine is told through the saved
            // callback, and then the WebView is shown again.
            page.xCustomView.setVisibility(View.GONE);

            ((ViewGroup) ((Activity) page.context).getWindow().getDecorView()).removeView(page.xCustomView);
            page.xCustomView = null;
            page.xCustomViewCallback.onCustomViewHidden();
            page.mWebView.setVisibility(View.VISIBLE);
            if(page.context instanceof BrowserActivity)
                ((BrowserActivity) page.context).showFullScreen(false);

        }
        // Runs in both modes, so the toggle goes away even when fullscreen stayed inside the
        // browser.
        if (orientationButton != null) {
            ((ViewGroup) ((Activity) page.context).getWindow().getDecorView()).removeView(orientationButton);
            orientationButton = null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // From 40 percent on, once the page's own progress value has reached 95,
        // page.anim(mCurProgress, 100, 100) runs; for example progress 50 with mCurProgress 96
        // runs it, while mCurProgress 90 does not.
        if (progress >= 40) {
            if (page.mCurProgress >= 95) {
                page.anim(page.mCurProgress, 100, 100);
            }
        }
        // The visibility checks make these one-shot: later updates find the bar already GONE and
        // the WebView already VISIBLE, which happens from 60 percent on.
        if(progress >= 40 && page.progressBar.getVisibility() == View.VISIBLE) {
            page.progressBar.setVisibility(View.GONE);
        }
        if(progress >=60 && page.mWebView.getVisibility() != View.VISIBLE){
            page.mWebView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, progress);
    }

    /**
     * Single-file chooser entry points: all three store the callback in
     * BrowserActivity.uploadMessage and open the image chooser, ignoring acceptType and capture.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        ((BrowserActivity) page.context).uploadMessage = uploadMsg;
        ((BrowserActivity) page.context).openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        ((BrowserActivity) page.context).uploadMessage = uploadMsg;
        ((BrowserActivity) page.context).openImageChooserActivity();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        ((BrowserActivity) page.context).uploadMessage = uploadMsg;
        ((BrowserActivity) page.context).openImageChooserActivity();
    }

    /**
     * The multi-file path stores the Uri[] callback in uploadMessageAboveL instead, and returning
     * true takes on the duty to deliver a result to it.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        ((BrowserActivity) page.context).uploadMessageAboveL = filePathCallback;
        ((BrowserActivity) page.context).openImageChooserActivity();
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Inflated once and cached on the page, so later calls return the same view.
        if (page.xprogressvideo == null) {
            LayoutInflater inflater = LayoutInflater.from(page.context);
            page.xprogressvideo = inflater.inflate(R.layout.diadieddedi, null);
        }
        return page.xprogressvideo;
    }

    @Override
    public void onReceivedTitle(WebView view, String currTitle) {
        super.onReceivedTitle(view, currTitle);
        // History is recorded with the new title before the title is cached and passed on to
        // webViewPage, if one is set.
        page.addHistory(view,currTitle);

        page.currTitle = currTitle;
        if(page.webViewPage != null)
            page.webViewPage.onReceivedTitle(page.currTitle);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

}
