/*
 * Clears the clipboard through the activity, then posts itself again on the same handler after
 * 2000 ms. It repeats this way until it is removed from that handler.
 */
package app.browser.ui;

import android.os.Handler;

class CopyBlockRunnable implements Runnable {
    final BrowserActivity browserActivity;
    final Handler handler;

    CopyBlockRunnable(BrowserActivity browserActivity, Handler handler) {
        this.browserActivity = browserActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        browserActivity.clearClipboard();
        handler.postDelayed(this, 2000);
    }
}
