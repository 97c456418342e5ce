/*
 * Copies each animation frame's value into the page's mCurProgress and onto its progress bar,
 * keeping both equal.
 */
package app.web.browser.webview;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BrowserPage page;

    ProgressUpdateListener(BrowserPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator is built with ValueAnimator.ofInt, so the value is an Integer.
        page.mCurProgress = (Integer) animation.getAnimatedValue();
        page.progressBar.setProgress(page.mCurProgress);
    }
}
