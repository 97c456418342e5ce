/*
 * Launches the browser activity with the launcher intent and checks the welcome screen. Its
 * counter shows a skip label partway through the countdown, and by 4.5 seconds the welcome is
 * gone. By then the home URL has loaded, with RegisterUtils.getUniqueId appended after a question
 * mark.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import app.client.core.util.RegisterUtils;

public class StartTest extends BrowserTestBase {

    @Test
    public void welcomeCountsDownThenOpensTheHomePage() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        TextView counter = activity.findViewById(R.id.counterDown);
        assertEquals(VISIBLE, visibility(R.id.divWelcome));
        assertEquals(VISIBLE, counter.getVisibility());

        idle(1500);
        // After 1500 ms the label may show either 1 or 2, and the pattern accepts both.
        assertTrue(counter.getText().toString(), counter.getText().toString().matches("Skip [12]"));

        idle(3000);
        assertEquals(GONE, visibility(R.id.divWelcome));
        assertEquals(AppConfig.replaceflag_mHomeUrl + "?" + RegisterUtils.getUniqueId(activity), web().getLastLoadedUrl());
    }
}
