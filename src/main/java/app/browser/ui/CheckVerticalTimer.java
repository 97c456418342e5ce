/*
 * Waits out a countdown, then checks the full-screen custom view. If that view is taller than it
 * is wide, it marks the video as vertical in MainApplication and locks the activity to portrait.
 */
package app.browser.ui;

import android.content.pm.ActivityInfo;
import android.os.CountDownTimer;
import android.view.View;

class CheckVerticalTimer extends CountDownTimer {
    final BrowserActivity browserActivity;

    CheckVerticalTimer(BrowserActivity browserActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.browserActivity = browserActivity;
    }

    /**
     * Ticks are ignored; only the end of the countdown matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // A null webHelper or a null custom view leaves the flag and the orientation unchanged.
        View view = browserActivity.webHelper == null ? null : browserActivity.webHelper.xCustomView;
        if (view != null && view.getHeight() > view.getWidth()) {
            MainApplication.videoVertical = true;
            browserActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
