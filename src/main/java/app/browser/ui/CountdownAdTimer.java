/*
 * A countdown that, while the show-time flag is set, writes the remaining whole seconds into the
 * activity's ad info view on each tick, and shows a full-screen ad when it ends.
 */
package app.browser.ui;

import android.os.CountDownTimer;

import app.client.core.util.AdHelper;

class CountdownAdTimer extends CountDownTimer {
    final BrowserActivity browserActivity;

    CountdownAdTimer(BrowserActivity browserActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.browserActivity = browserActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The milliseconds are divided by 1000 with integer division before formatting, so 4500 ms
        // left gives 4 seconds.
        if (AppConfig.replaceflag_IS_SHOWADTIME) {
            browserActivity.adInfoView.setText(browserActivity.formatLongToTimeStr(Long.valueOf(millisUntilFinished / 1000)) + StringDecoder.decodeField(""));
        }
    }

    @Override
    public void onFinish() {
        AdHelper.showFullAd(browserActivity);
    }
}
