package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.client.core.util.RegisterUtils;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void grantTheHiddenPermission() {
        // The code asks for permissions under hidden (empty) names; the device has granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
    }

    @Test
    public void welcomeCountsDownThenOpensTheHomePage() {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TextView counter = activity.findViewById(R.id.counterDown);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.divWelcome).getVisibility());
        assertEquals(View.VISIBLE, counter.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(counter.getText().toString(), counter.getText().toString().matches("Skip [12]"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.findViewById(R.id.divWelcome).getVisibility());
        assertEquals(AppConfig.replaceflag_mHomeUrl + "?" + RegisterUtils.getUniqueId(activity),
                shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl());
    }
}
