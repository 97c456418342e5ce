/*
 * On a touch-down in a view without focus it asks for focus, then returns false so the view still
 * handles the touch.
 */
package app.client.core.util;

import android.view.MotionEvent;
import android.view.View;

class WebViewTouchListener implements View.OnTouchListener {
    final ConfigurableWebView webView;

    WebViewTouchListener(ConfigurableWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }
}
