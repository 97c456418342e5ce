/*
 * Handles the agree button on the laws panel. It hides the panel and saves two decoded values
 * through ConfigStore, then calls jump and givePermissionEx, in that order.
 */
package app.browser.ui;

import android.view.View;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;

class AgreeConfigClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    AgreeConfigClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        browserActivity.lawsLayout.setVisibility(View.GONE);
        ConfigStore.setConfig(browserActivity, StringDecoder.decodeField(""), StringDecoder.decodeField(""));
        browserActivity.jump();
        browserActivity.givePermissionEx();
    }
}
