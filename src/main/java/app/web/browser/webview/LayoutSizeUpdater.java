/*
 * Sets twoHeadLayout's height to the head view's current height; as a Runnable it can be posted to
 * run after layout, when that height is known.
 */
package app.web.browser.webview;

import android.view.ViewGroup;

class LayoutSizeUpdater implements Runnable {
    final SlidingLayout slidingLayout;

    LayoutSizeUpdater(SlidingLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams params = slidingLayout.twoHeadLayout.getLayoutParams();
        params.height = slidingLayout.headView.getHeight();
        slidingLayout.twoHeadLayout.setLayoutParams(params);
    }
}
