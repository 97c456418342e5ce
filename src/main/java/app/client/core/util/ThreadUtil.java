/*
 * Helpers for posting work to the main thread and for colouring the status bar.
 */
package app.client.core.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    /**
     * Each call makes a new Handler on the main looper, so a post from any thread runs on the UI
     * thread.
     */
    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static void runInMainThread(Runnable runnable) {
        getHandler().post(runnable);
    }

    /** Colours the status bar; a light colour gets dark icons. */
    public static void setStatusBarColor(Activity activity, int color) {
        // Weighted brightness from 0 to 255: white scores 255 and passes the 186 cut-off, so its
        // icons turn dark; pure red scores about 76 and keeps light icons.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        StatusBarUtils.setAndroidNativeLightStatusBar(activity, luminance > 186, color);
    }
}
