/*
 * Re-enables the add button, disables the pause button, and pauses every running FileDownloader
 * task, not just one.
 */
package app.browser.ui;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class PauseDownloadClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    PauseDownloadClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        browserActivity.addButton.setEnabled(true);
        browserActivity.pauseButton.setEnabled(false);
        FileDownloader.getImpl().pauseAll();
    }
}
