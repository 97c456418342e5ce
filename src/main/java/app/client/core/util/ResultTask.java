/*
 * Fetches a remote version file and, when it names a newer build than the installed one, moves to
 * the UI thread to show a non-cancelable update dialog. The version code of the last dialog is
 * stored under SHOWN_VERSION_KEY, so unless everyTime is set each newer version is offered once.
 * Any failure in fetching or parsing ends in the empty catch, so nothing is shown.
 */
package app.client.core.util;

import android.app.Activity;
import android.app.AlertDialog;

import org.json.JSONObject;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;

/**
 * Reads the version file, a JSON object such as {"versionCode": 2, "mustUpdate": "1", "info": "..."},
 * and shows the update dialog when it names a newer version than this app's.
 */
class ResultTask implements Runnable {
    /**
     * Preference key for the version code last offered, stored as a decimal string.
     */
    static final String SHOWN_VERSION_KEY = "shown_version";
    /**
     * When true, the stored shown version is ignored and the dialog appears on every check.
     */
    final boolean everyTime;
    final Activity activity;
    final String url;

    ResultTask(boolean everyTime, Activity activity, String url) {
        this.everyTime = everyTime;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            JSONObject version = new JSONObject(NetUtils.getStringContent(url));
            final long versionCode = version.getLong("versionCode");
            // Equal or older remote versions stop here; remote 5 against installed 5 shows
            // nothing.
            if (versionCode <= NetUtils.getAppVersionCode(activity)) {
                return;
            }
            // Compared as strings because showDialog stores String.valueOf(versionCode); stored
            // "7" and remote 7 match and skip.
            if (!everyTime && ConfigStore.getConfig(activity, SHOWN_VERSION_KEY, "").equals(String.valueOf(versionCode))) {
                return;
            }
            final String info = version.optString("info");
            final String mustUpdate = version.optString("mustUpdate");
            // The dialog must be built on the UI thread, so it is posted there with the values
            // read above.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(versionCode, info, mustUpdate);
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void showDialog(long versionCode, String info, String mustUpdate) {
        // A closing activity gets no dialog, and the version is then not recorded, so a later
        // check offers it again.
        if (activity.isFinishing()) {
            return;
        }
        // Recorded before showing, so the version counts as offered even if the user never presses
        // a button.
        ConfigStore.setConfig(activity, SHOWN_VERSION_KEY, String.valueOf(versionCode));
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(app.browser.ui.R.string.update_title))
                .setMessage(info)
                .setPositiveButton(android.R.string.ok, new UpdateExitListener(this, mustUpdate))
                .setOnKeyListener(new BackKeyListener(this))
                .setCancelable(false)
                .create();
        dialog.show();
    }
}
