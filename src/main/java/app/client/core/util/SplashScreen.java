package app.client.core.util;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;

import app.browser.ui.BrowserActivity;
import app.browser.ui.R;

/** Loads the splash ad into the welcome screen; opens the page when the ad ends or none came in time,
 * unless the welcome screen was skipped before. */
public class SplashScreen implements MessageReceiver {
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    final BrowserActivity activity;
    public boolean adLoaded = false;
    public final WeakMessageHandler handler = new WeakMessageHandler(this);
    public ViewGroup splashContainer;

    public SplashScreen(BrowserActivity activity) {
        this.activity = activity;
    }

    public void load(ViewGroup container) {
        this.splashContainer = container;
        handler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);
        AdSlot adSlot = new AdSlot.Builder()
                .setSupportDeepLink(true)
                .setImageAcceptedSize(ScreenInfo.screenWidth, container.getResources().getDisplayMetrics().heightPixels)
                .build();
        AdHelper.get().createAdNative(activity).loadSplashAd(adSlot, new SplashLoadListener(this), AD_TIME_OUT);
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_GO_MAIN && !adLoaded) {
            jump();
        }
    }

    /** Opens the page once: nothing more once the welcome screen is gone. */
    public void jump() {
        if (activity.findViewById(R.id.divWelcome).getVisibility() != View.VISIBLE) {
            return;
        }
        activity.jump();
    }
}
