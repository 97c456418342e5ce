/*
 * Attaches BrowserChromeClient to a SlidingLayout web view and holds the page state that the
 * client and listeners read and write: the animated progress, the current title, the full-screen
 * video view with its callback, and the visited pages. The progress bar is driven by one
 * ValueAnimator at a time, whose frames ProgressUpdateListener copies into mCurProgress and the
 * bar.
 */
package app.web.browser.webview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import app.browser.ui.BrowserActivity;

/** The page shown in the browser's web view: its progress, title, history and full-screen video. */
public class BrowserPage {
    public final Context context;
    public final SlidingLayout mWebView;
    public final ProgressBar progressBar;
    public final BrowserActivity webViewPage;
    /**
     * Last value set by the progress animation, read by anim callers as the start of the next one.
     */
    public int mCurProgress = 0;
    public String currTitle = "";
    public View xCustomView;
    public IX5WebChromeClient.CustomViewCallback xCustomViewCallback;
    public View xprogressvideo;
    /** Visited pages, each as its url and title. */
    public final List<String[]> history = new ArrayList<>();
    private ValueAnimator progressAnimator;

    public BrowserPage(BrowserActivity webViewPage, SlidingLayout webView, ProgressBar progressBar, Activity activity) {
        this.webViewPage = webViewPage;
        this.mWebView = webView;
        this.progressBar = progressBar;
        this.context = activity;
        webView.setSetting();
        webView.setWebChromeClient(new BrowserChromeClient(this));
    }

    public void anim(int from, int to, int duration) {
        // A new animation cancels the running one, so two animators never set the bar in turn.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
        progressAnimator.start();
    }

    public void addHistory(WebView view, String title) {
        String url = view.getUrl();
        // A view with no url yet adds nothing.
        if (url == null) {
            return;
        }
        // Repeated calls for the same url only update that entry's title: "Loading" then "Home"
        // for one page leaves a single entry titled "Home", while a different url appends.
        if (!history.isEmpty() && history.get(history.size() - 1)[0].equals(url)) {
            history.get(history.size() - 1)[1] = title;
        } else {
            history.add(new String[]{url, title});
        }
    }
}
