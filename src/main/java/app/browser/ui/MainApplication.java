/*
 * Holds app-wide event codes and video flags. At process start it records the screen width, then
 * sets up the ad helper and the download library.
 */
package app.browser.ui;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import app.client.core.util.AdHelper;
import app.client.core.util.ScreenInfo;

public class MainApplication extends Application {
    /**
     * Codes carried in a MessageEvent; for example, CameraActivity posts the scanned text under
     * loadUrlId.
     */
    public static final int loadUrlId = 33221;
    public static final int popVideoAdId = 33222;
    public static final int checkVerticalId = 332341;
    public static boolean videoFullScreen = false;
    public static boolean videoVertical = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AdHelper.init(this);
        FileDownloader.setup(this);
    }
}
