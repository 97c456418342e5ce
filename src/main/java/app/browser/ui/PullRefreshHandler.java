/*
 * Connects pull-to-refresh on the frame layout to the browser. A pull is allowed only at the top
 * of the page, and it reloads the WebView.
 */
package app.browser.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final BrowserActivity browserActivity;
    final PtrClassicFrameLayout frameLayout;

    PullRefreshHandler(BrowserActivity browserActivity, PtrClassicFrameLayout frameLayout) {
        this.browserActivity = browserActivity;
        this.frameLayout = frameLayout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A scroll offset other than 0 means the user is scrolling page content, so the pull must
        // not start a refresh.
        return browserActivity.webView != null && browserActivity.webView.getWebScrollY() == 0;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The frame's refreshing state is ended by BrowserWebViewClient.onPageFinished once the
        // reload completes.
        browserActivity.webView.reload();
    }
}
