package app.browser.ui;

import android.content.DialogInterface;

import app.client.core.util.AdHelper;

class RandomAdClickListener2 implements DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;

    RandomAdClickListener2(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.addRandomAd(true, browserActivity.activity);
    }
}
