/*
 * Click handler for the fullscreen orientation button: it removes the button from the window and
 * requests the orientation opposite to the current one.
 */
package app.web.browser.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

class CloseVideoListener implements View.OnClickListener {
    final BrowserChromeClient client;
    CloseVideoListener(BrowserChromeClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        // Because the field is cleared on the first click, a later click does nothing; for
        // example, one click while in landscape removes the button and requests portrait.
        if(client.orientationButton != null) {
            ((ViewGroup) ((Activity) client.page.context).getWindow().getDecorView()).removeView(client.orientationButton);
            client.orientationButton = null;

            // switch between landscape and portrait

            ((Activity) client.page.context).setRequestedOrientation(((Activity) client.page.context).getResources().getConfiguration()
                            .orientation == Configuration.ORIENTATION_LANDSCAPE ?
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
