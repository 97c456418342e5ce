/*
 * On click, starts a FileDownloader task for the given URL, then disables the add button and
 * enables the pause button; PauseDownloadClickListener reverses both.
 */
package app.browser.ui;

import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;

class DownloadStartClickListener implements View.OnClickListener {
    final BrowserActivity browserActivity;
    final String url;

    DownloadStartClickListener(BrowserActivity browserActivity, String url) {
        this.browserActivity = browserActivity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The true flag makes the path a directory. Progress is reported up to 300 times, speed is
        // updated at most every 400 ms, and DownloadTaskListener receives the callbacks.
        FileDownloader.getImpl().create(url)
                .setPath(StringDecoder.decodeField(""), true)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setListener(new DownloadTaskListener(this)).start();

        browserActivity.addButton.setEnabled(false);
        browserActivity.pauseButton.setEnabled(true);
    }
}
