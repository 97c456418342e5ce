/*
 * Moves the header layout up by a fraction of the head view's height on each animation frame.
 */
package app.web.browser.webview;

import android.animation.ValueAnimator;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlidingLayout slidingLayout;

    SlideUpdateListener(SlidingLayout slidingLayout) {
        this.slidingLayout = slidingLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A value of 0.5 with a 120 px head view moves the layout up 60 px; 1 moves it by the
        // whole height.
        float hidden = (Float) animation.getAnimatedValue();
        slidingLayout.twoHeadLayout.setTranslationY(-hidden * slidingLayout.headView.getHeight());
    }
}
