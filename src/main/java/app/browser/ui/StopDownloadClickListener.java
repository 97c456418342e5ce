/*
 * Pauses every download task through the download library and hides the download bar; the tasks
 * are paused, not cancelled.
 */
package app.browser.ui;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class StopDownloadClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;

    StopDownloadClickListener(BrowserActivity browserActivity) {
        this.browserActivity = browserActivity;
    }

    @Override
    public void onClick(View view) {
        FileDownloader.getImpl().pauseAll();
        browserActivity.downloadView.setVisibility(View.GONE);
    }
}
