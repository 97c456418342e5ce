/*
 * Launches the app's launcher activity under Robolectric and leaves a readable trace of what it
 * did. The activity is found through the package manager; the launch intent is the launcher
 * intent, or a view intent when the url property is set. The clock is then advanced 5 s, text is
 * optionally typed, and the loaded url and the texts of every showing dialog are printed. Last,
 * the window is drawn to target/start.png.
 */
package app.browser.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric (not a test: the normal test run skips it). See README for the command.
 * -Durl=... opens a link, -Dtype=... types text into the address bar and presses Enter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The code asks for permissions under hidden (empty) names; this device has granted them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        // setPackage limits the query to this app. The first match is used, and get(0) throws if
        // the app has no launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = new Intent(launcher).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        String url = System.getProperty("url", "");
        if (!url.isEmpty()) {
            // A view intent for the given url keeps the same target class, so the activity starts
            // with a link to open.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The class comes from the resolved name; the cast requires that launcher activity to be a
        // BrowserActivity.
        BrowserActivity activity = (BrowserActivity) Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        // Advancing the main looper's clock by 5 s runs delayed posts such as the welcome screen's
        // timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        String typed = System.getProperty("type", "");
        if (!typed.isEmpty()) {
            EditText search = activity.findViewById(R.id.search_text);
            search.setText(typed);
            // Only an Enter key-down is sent; idling then runs the load that the search field
            // starts.
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("Loaded url: " + shadowOf((android.webkit.WebView) activity.webView.getView()).getLastLoadedUrl());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                StringBuilder texts = new StringBuilder();
                collectTexts(dialog.getWindow().getDecorView(), texts);
                System.out.println("Dialog showing:" + texts);
            }
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out window size; real pixels need the native graphics mode set
        // on the class.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start.png");
    }

    /**
     * Walks the view tree depth first and adds each shown TextView with non-empty text as "
     * [text]". This includes its subclasses such as buttons and edit fields.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
