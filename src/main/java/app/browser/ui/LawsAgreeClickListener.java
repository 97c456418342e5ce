/*
 * Hides the laws panel and continues through jump, unless the laws panel is turned on and the user
 * has not agreed.
 */
package app.browser.ui;

import android.view.View;

class LawsAgreeClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;
    final boolean hasAgreedLaw;

    LawsAgreeClickListener(BrowserActivity browserActivity, boolean hasAgreedLaw) {
        this.browserActivity = browserActivity;
        this.hasAgreedLaw = hasAgreedLaw;
    }

    @Override
    public void onClick(View view) {
        // This is the same as !flag || hasAgreedLaw. With the laws flag off, the click always goes
        // ahead; with it on, it goes ahead only if hasAgreedLaw was true when the listener was
        // built.
        if ((AppConfig.replaceflag_IS_SHOW_REGLAWS && hasAgreedLaw)
                || !AppConfig.replaceflag_IS_SHOW_REGLAWS) {
            browserActivity.lawsLayout.setVisibility(View.GONE);
            browserActivity.jump();
        }
    }
}
