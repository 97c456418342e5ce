/*
 * Dialog base class that takes a theme and keeps the creating context in mContext for subclasses.
 */
package app.browser.ui.base;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }
}
