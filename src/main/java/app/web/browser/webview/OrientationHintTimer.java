/*
 * A countdown whose end removes the client's orientation button from the window's decor view and
 * clears the field.
 */
package app.web.browser.webview;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.ViewGroup;

class OrientationHintTimer extends CountDownTimer {
    final BrowserChromeClient client;

    OrientationHintTimer(BrowserChromeClient client, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.client = client;
    }

    /**
     * Nothing happens per tick; only the end matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The null check and the clearing below make a second finish, or a button already removed
        // elsewhere, do nothing.
        if (client.orientationButton != null) {
            ((ViewGroup) ((Activity) client.page.context).getWindow().getDecorView()).removeView(client.orientationButton);
            client.orientationButton = null;
        }
    }
}
