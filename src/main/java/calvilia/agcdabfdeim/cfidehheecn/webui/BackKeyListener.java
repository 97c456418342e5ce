/*
 * Turns a Back key press into history navigation through ConfigStore: it consumes the event only
 * on key-down when ConfigStore reports it can go back, and otherwise returns false so default Back
 * handling runs.
 */
package calvilia.agcdabfdeim.cfidehheecn.webui;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final ConfigStore configStore;

    BackKeyListener(ConfigStore configStore) {
        this.configStore = configStore;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only ACTION_DOWN acts, so the matching key-up returns false and goBack runs once per
        // press.
        if ( keyEvent.getAction() != KeyEvent.ACTION_DOWN
                || keyCode != KeyEvent.KEYCODE_BACK|| !configStore.canGoBack()) {
            return false;
        }
        configStore.goBack();
        return true;
    }
}
