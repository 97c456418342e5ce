/*
 * Gives the touched view focus when the finger lifts; returning false lets the view's own touch
 * handling run as usual.
 */
package app.browser.ui;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final BrowserActivity browserActivity;

    EditTouchListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.requestFocus();
        }
        return false;
    }
}
