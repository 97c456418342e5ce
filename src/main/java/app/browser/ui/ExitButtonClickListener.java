/*
 * Click handler for the exit button; all the work of closing down is left to the activity's exit
 * method.
 */
package app.browser.ui;

import android.view.View;

class ExitButtonClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    ExitButtonClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        browserActivity.exit();
    }
}
