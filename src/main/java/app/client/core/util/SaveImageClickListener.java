/*
 * Handles a choice in the image long-press dialog. For a which value below 3, the hit-test
 * result's extra string and which are passed to ImageSaver.saveBitmap with the long-click
 * listener's context. The dialog is cancelled after every choice.
 */
package app.client.core.util;

import android.content.DialogInterface;

import com.tencent.smtt.sdk.WebView;

class SaveImageClickListener implements DialogInterface.OnClickListener {
    final ImageLongClickListener imageLongClickListener;
    final WebView.HitTestResult hitTestResult;
    SaveImageClickListener(ImageLongClickListener imageLongClickListener, WebView.HitTestResult hitTestResult) {
        this.imageLongClickListener = imageLongClickListener;
        this.hitTestResult = hitTestResult;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = hitTestResult.getExtra();
        // which is passed to ImageSaver unchanged as its third argument.
        if (which < 3) {
            ImageSaver.saveBitmap(imageLongClickListener.context,url,which);
        }
        dialog.cancel();
    }
}
