/*
 * A dialog button handler that ends the whole process with System.exit(0), whichever button index
 * is reported.
 */
package app.client.core.util;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final RegisterClickListener registerClickListener;
    ExitClickListener(RegisterClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
