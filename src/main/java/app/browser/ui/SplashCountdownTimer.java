/*
 * Drives the splash screen countdown and moves on when it ends, unless the welcome layout has
 * already been hidden.
 */
package app.browser.ui;

import android.os.CountDownTimer;
import android.view.View;

class SplashCountdownTimer extends CountDownTimer {
    final BrowserActivity browserActivity;

    SplashCountdownTimer(BrowserActivity browserActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.browserActivity = browserActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adding 999 rounds up to whole seconds: 1500 ms left shows 2, and 1000 ms left shows 1.
        browserActivity.counterDownView.setText(browserActivity.getString(R.string.counter_down, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        if (browserActivity.welcomeLayout.getVisibility() == View.VISIBLE) {
            browserActivity.jump();
        }
    }
}
