package app.browser.ui;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

import app.client.core.util.AdHelper;
import app.client.core.util.ScreenInfo;

public class MainApplication extends Application {
    public static final int id33221 = 33221;
    public static final int popVideoAdId = 33222;
    public static final int id332341 = 332341;
    public static boolean debugEnabled = false;
    public static boolean enabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenInfo.screenWidth = getResources().getDisplayMetrics().widthPixels;
        AdHelper.init(this);
        FileDownloader.setup(this);
    }
}
