/*
 * A dialog key listener that consumes only the search key. Returning true for that key keeps the
 * dialog from handling it, and every other key passes through.
 */
package app.client.core.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ResultTask resultTask;
    BackKeyListener(ResultTask resultTask) {
        this.resultTask = resultTask;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
