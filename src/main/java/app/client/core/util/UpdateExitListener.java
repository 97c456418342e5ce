/*
 * Dialog button handler that ends the process only when mustUpdate equals the decoded value; for
 * any other value the click leaves the app running.
 */
package app.client.core.util;

import android.content.DialogInterface;

import app.browser.ui.StringDecoder;

class UpdateExitListener implements DialogInterface.OnClickListener {
    final ResultTask resultTask;
    final String mustUpdate;

    UpdateExitListener(ResultTask resultTask, String mustUpdate) {
        this.resultTask = resultTask;
        this.mustUpdate = mustUpdate;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mustUpdate.equals(StringDecoder.decodeField(""))){
            System.exit(0);
        }
    }
}
