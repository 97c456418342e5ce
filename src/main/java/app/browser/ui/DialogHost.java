/*
 * When run, shows a download confirmation dialog with the URL as its message, so it can be posted
 * to a handler. Its positive button calls back into this same object, which hands the URL to the
 * activity's down method.
 */
package app.browser.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

class DialogHost implements Runnable, DialogInterface.OnClickListener {
    final BrowserActivity browserActivity;
    final Context context;
    final String url;

    DialogHost(BrowserActivity browserActivity, Context context, String url) {
        this.browserActivity = browserActivity;
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.download_title)
                .setMessage(url)
                .setPositiveButton(R.string.dgjbbedbedg, this)
                .setNegativeButton(R.string.dceabiejebe, new DialogDismissListener(this))
                .show();
    }

    /**
     * Only the positive button reaches this method; the negative button has its own
     * DialogDismissListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        browserActivity.down(url);
    }
}
