/*
 * Mirrors the state of a download task in the activity's download bar. Each download callback
 * writes a status text to the label and sets which of the add and pause buttons can be pressed.
 * While a task is pending or in progress only pause is enabled, and once it completes neither is.
 * After a pause, an error or a warning only add is enabled.
 */
package app.browser.ui;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import app.client.core.util.StorageUtils;

class DownloadTaskListener extends FileDownloadListener {
    final DownloadStartClickListener startClickListener;

    DownloadTaskListener(DownloadStartClickListener startClickListener) {
        this.startClickListener = startClickListener;
    }

    /**
     * Updates the label and both buttons in one place, so the three always change together.
     */
    private void show(String text, boolean canAdd, boolean canPause) {
        BrowserActivity activity = startClickListener.browserActivity;
        activity.downloadInfoLabel.setText(text);
        activity.addButton.setEnabled(canAdd);
        activity.pauseButton.setEnabled(canPause);
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        show(task.getUrl(), false, true);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Shows the bytes received so far over the total, each passed through
        // StorageUtils.formatSize.
        show(StorageUtils.formatSize(soFarBytes) + " / " + StorageUtils.formatSize(totalBytes), false, true);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        // getLargeFileTotalBytes returns the total as a long, so files past the int range still
        // show a correct size here.
        show(task.getTargetFilePath() + " (" + StorageUtils.formatSize(task.getLargeFileTotalBytes()) + ")", false, false);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        show(StorageUtils.formatSize(soFarBytes) + " / " + StorageUtils.formatSize(totalBytes), true, false);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // String.valueOf turns a null exception message into the text "null" instead of passing
        // null to setText.
        show(String.valueOf(e.getMessage()), true, false);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        show(task.getUrl(), true, false);
    }
}
