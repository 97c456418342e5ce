package app.browser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** Starts BrowserActivity as the launcher does and reads what it did. */
@RunWith(RobolectricTestRunner.class)
public abstract class BrowserTestBase {
    protected BrowserActivity activity;
    protected ActivityController<BrowserActivity> controller;

    @Before
    public void grantTheHiddenPermission() {
        // The code asks for permissions under hidden (empty) names; the device has granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        // as on a device, there is an external storage (Environment.isExternalStorageManager reads it)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
    }

    protected BrowserActivity start(Intent intent) {
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** Starts the app and lets the welcome screen run out. */
    protected BrowserActivity startPastWelcome() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        idle(4000);
        return activity;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected ShadowWebView web() {
        return shadowOf((android.webkit.WebView) activity.webView.getView());
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    protected static final int GONE = View.GONE;
    protected static final int VISIBLE = View.VISIBLE;
}
