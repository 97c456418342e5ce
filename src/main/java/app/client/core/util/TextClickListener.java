/*
 * On click, copies the current text of the given edit field to the clipboard as plain text and
 * confirms with a short toast.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class TextClickListener implements View.OnClickListener {
    final Activity activity;
    final EditText textView;

    TextClickListener(Activity activity, EditText textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read at click time, so later edits to the field are what gets copied; the
        // label only describes the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("machine code", textView.getText().toString()));
        Toast.makeText(activity, app.browser.ui.R.string.copied, Toast.LENGTH_SHORT).show();
    }
}
