/*
 * Closes the current dialog, then calls RegisterUtils.showRegister with
 * AppConfig.replaceflag_REGMACHINE_TIPS and with the context and key code kept by the
 * RegisterClickListener.
 */
package app.client.core.util;

import android.content.DialogInterface;

import app.browser.ui.AppConfig;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RegisterClickListener registerClickListener;

    DismissClickListener(RegisterClickListener registerClickListener) {
        this.registerClickListener = registerClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RegisterUtils.showRegister(registerClickListener.context, AppConfig.replaceflag_REGMACHINE_TIPS, registerClickListener.keyCode);
    }
}
