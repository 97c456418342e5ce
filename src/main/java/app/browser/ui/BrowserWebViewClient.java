/*
 * Routes page navigation and shows load progress for the browser's WebView. Links the activity can
 * load stay in the view, and all others go to an outside app. Page start shows the progress bar
 * and runs its animation, and page finish updates the forward button and ends any pull-to-refresh.
 */
package app.browser.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import in.srain.cube.views.ptr.PtrFrameLayout;

class BrowserWebViewClient extends WebViewClient {
    final BrowserActivity browserActivity;

    BrowserWebViewClient(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both branches return true, so the WebView never follows a link by itself; this method
        // alone decides where each link goes.
        if (browserActivity.urlCanLoad(url)) {
            view.loadUrl(url);
        } else {
            browserActivity.startThirdpartyApp(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browserActivity.webHelper.progressBar.setVisibility(View.VISIBLE);
        browserActivity.webHelper.anim(0, 90, 1000);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        browserActivity.changGoForwardButton(view);
        // The pull-to-refresh frame stays in its refreshing state until refreshComplete is called,
        // so a reload started by pulling ends here.
        PtrFrameLayout frame = browserActivity.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        if (frame.isRefreshing()) {
            frame.refreshComplete();
        }
    }
}
