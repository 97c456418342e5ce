/*
 * Robolectric tests that drive BrowserActivity through its own views and its web view's clients:
 * the address bar, navigation buttons, pull-to-refresh, progress and title, JavaScript and
 * permission dialogs, full-screen video with its orientation button, and VIEW intents. Each test
 * starts a fresh activity, mostly past the welcome screen, then touches views or calls the
 * WebViewClient and WebChromeClient the activity set on the system WebView, and checks what the
 * ShadowWebView recorded. Time moves only when a test idles the paused main looper, so delays such
 * as the progress animation or the orientation button's timer are stepped through with idle.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;

public class BrowsingTest extends BrowserTestBase {

    /**
     * The activity's web view wraps a system WebView; its shadow and clients are reached through
     * this view.
     */
    private android.webkit.WebView sysView() {
        return (android.webkit.WebView) activity.webView.getView();
    }

    /**
     * The chrome client the activity installed, called directly to stand for events from the web
     * engine.
     */
    private WebChromeClient chrome() {
        return web().getWebChromeClient();
    }

    /**
     * Sets the address field's text and sends only a key-down for Enter, the path a user takes to
     * submit.
     */
    private void enter(String text) {
        EditText search = activity.findViewById(R.id.search_text);
        search.setText(text);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Reads a text view inside a dialog; the id must name a TextView or the cast fails.
     */
    private static String texts(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Submitting from the address bar: typed text loads unchanged, an empty entry loads the search
     * engine page, and a tap selects the whole current address so new typing replaces it.
     */
    @Test
    public void addressBarLoadsTypedTextAsItIsAndAnEmptyEntryOpensTheSearchEngine() {
        // as on a device, the screen is in touch mode: the field has no focus until it is tapped
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        startPastWelcome();
        enter("example.org/page");
        // the hidden prefixes are empty, so every entry counts as an address and stays unchanged
        assertEquals("example.org/page", web().getLastLoadedUrl());
        // An empty submission loads the configured search engine url.
        enter("");
        assertEquals(AppConfig.replaceflag_search_engine_baidu, web().getLastLoadedUrl());

        // a tap on the field selects the whole address, so what is typed replaces it
        EditText search = activity.findViewById(R.id.search_text);
        // A down and an up at the field's centre with one timestamp form a single tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            search.dispatchTouchEvent(MotionEvent.obtain(now, now, action, search.getWidth() / 2f, search.getHeight() / 2f, 0));
        }
        assertEquals(activity.webView.getUrl(), search.getText().toString());
        assertEquals(0, search.getSelectionStart());
        assertEquals(search.length(), search.getSelectionEnd());
        // Text committed through an input connection, as a keyboard does, replaces the selected
        // address instead of appending to it.
        search.onCreateInputConnection(new EditorInfo()).commitText("kiwi fruit prices", 1);
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("kiwi fruit prices", web().getLastLoadedUrl());
    }

    /**
     * Back, forward and home reach the web view; after a page finish the buttons' image alpha
     * shows whether each direction is possible, 120 dimmed and 255 full; the back key goes back
     * while it can, otherwise it opens an exit dialog.
     */
    @Test
    public void navigationButtonsMoveThroughHistoryAndDimWhenTheyCannot() {
        startPastWelcome();
        // Two entries give the web view a page to go back from.
        web().pushEntryToHistory("https://www.example.com/1");
        web().pushEntryToHistory("https://www.example.com/2");
        click(R.id.btnBack1);
        assertEquals(1, web().getGoBackInvocations());
        click(R.id.btnForward1);
        assertEquals(1, web().getGoForwardInvocations());
        click(R.id.btnHome1);
        assertEquals(activity.homeUrl, web().getLastLoadedUrl());

        web().setCanGoBack(false);
        // The buttons are refreshed on page finish, so it is called again after each change to
        // canGoBack.
        web().getWebViewClient().onPageFinished(sysView(), activity.homeUrl);
        assertEquals(120, ((android.widget.ImageView) activity.findViewById(R.id.btnBack1)).getImageAlpha());
        assertEquals(120, ((android.widget.ImageView) activity.findViewById(R.id.btnForward1)).getImageAlpha());
        web().setCanGoBack(true);
        web().getWebViewClient().onPageFinished(sysView(), activity.homeUrl);
        assertEquals(255, ((android.widget.ImageView) activity.findViewById(R.id.btnBack1)).getImageAlpha());

        // With a page behind, the back key navigates back, making the second goBack of this test.
        activity.onBackPressed();
        assertEquals(2, web().getGoBackInvocations());
        web().setCanGoBack(false);
        activity.onBackPressed();
        // With no page behind, the back key shows a dialog; either dialog class is accepted.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdDialog || ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    /**
     * The pull-to-refresh frame allows a pull over the web view, starting a refresh reloads the
     * page, and a finished page ends the refresh.
     */
    @Test
    public void pullingAtTheTopReloadsAndThePageFinishEndsTheRefresh() throws Exception {
        startPastWelcome();
        PtrFrameLayout frame = activity.findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        // The frame's content must be the activity's web view for the pull check to concern it.
        assertSame(activity.findViewById(R.id.webview2), activity.webView);
        // the pull gesture's scroll animation never ends under a paused clock, so the frame's own handler is driven
        Field handlerField = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handlerField.setAccessible(true);
        PtrHandler handler = (PtrHandler) handlerField.get(frame);
        assertTrue(handler.checkCanDoRefresh(frame, activity.webView, frame.getHeaderView()));
        // Calling onRefreshBegin stands for a completed pull gesture.
        handler.onRefreshBegin(frame);
        assertEquals(1, web().getReloadInvocations());

        // The frame is put into its loading state with a start time of now, as if the refresh
        // animation had run.
        Field status = PtrFrameLayout.class.getDeclaredField("mStatus");
        status.setAccessible(true);
        status.setByte(frame, PtrFrameLayout.PTR_STATUS_LOADING);
        Field started = PtrFrameLayout.class.getDeclaredField("mLoadingStartTime");
        started.setAccessible(true);
        started.setLong(frame, System.currentTimeMillis());
        assertTrue(frame.isRefreshing());
        web().getWebViewClient().onPageFinished(sysView(), activity.homeUrl);
        // Idling lets any completion the frame posts with a delay run before the check.
        idle(600);
        assertFalse(frame.isRefreshing());
    }

    /**
     * A page start shows the progress bar and animates it to 90; progress 100 hides it; a received
     * title reaches the address bar and the first history entry.
     */
    @Test
    public void progressBarAnimatesWhileLoadingAndTitleReachesAddressBarAndHistory() {
        startPastWelcome();
        web().getWebViewClient().onPageStarted(sysView(), activity.homeUrl, null);
        assertEquals(VISIBLE, visibility(R.id.progressBar1));
        // 1100 ms is enough for the animation begun by onPageStarted to reach its end value of 90.
        idle(1100);
        assertEquals(90, activity.webHelper.mCurProgress);
        chrome().onProgressChanged(sysView(), 100);
        assertEquals(GONE, visibility(R.id.progressBar1));

        chrome().onReceivedTitle(sysView(), "Example Domain");
        assertEquals("Example Domain", ((EditText) activity.findViewById(R.id.search_text)).getText().toString());
        assertEquals("Example Domain", activity.webHelper.history.get(0)[1]);
        // every title "contains" the hidden words, so the page is replaced by the hidden (empty) url
        assertEquals("", web().getLastLoadedUrl());
    }

    /**
     * JavaScript alerts and confirms appear as MessageDialog; the sure button confirms the result
     * and closes the dialog, the cancel button cancels it.
     */
    @Test
    public void jsAlertAndConfirmShowMessageDialogWhoseButtonsAnswerTheResult() {
        startPastWelcome();
        final String[] answer = new String[1];
        // The receiver records whether the result was confirmed or cancelled.
        JsResult alert = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answer[0] = result.getResult() ? "confirm" : "cancel";
            }
        });
        chrome().onJsAlert(sysView(), activity.homeUrl, "Hello", alert);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hello", texts(dialog, R.id.content_text));
        dialog.findViewById(R.id.sure).performClick();
        assertEquals("confirm", answer[0]);
        assertFalse(dialog.isShowing());

        // A null receiver is enough here, since the shadow records the cancel.
        JsResult confirm = new JsResult(null);
        chrome().onJsConfirm(sysView(), activity.homeUrl, "Sure?", confirm);
        dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sure?", texts(dialog, R.id.content_text));
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(shadowOf(confirm).wasCancelled());

        // the fallback message is a window of the screen itself, which needs no overlay permission
        MessageDialog.ShowCommonMessage(activity, "Oops");
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, ShadowDialog.getLatestDialog().getWindow().getAttributes().type);
    }

    /**
     * The location prompt shows the origin's host and its sure button allows access; a page
     * permission request is granted, after the main looper runs, with the resources it asked for.
     */
    @Test
    public void geolocationPromptNamesTheHostAndPermissionRequestsAreGranted() {
        startPastWelcome();
        final boolean[] allowed = new boolean[1];
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        };
        chrome().onGeolocationPermissionsShowPrompt("https://www.example.com", callback);
        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals("www.example.com", texts(dialog, R.id.content_text));
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(allowed[0]);

        final String[][] granted = new String[1][];
        // A minimal request for the camera whose grant records what the app grants.
        chrome().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://www.example.com"); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { granted[0] = resources; }
            public void deny() { }
        });
        // The grant arrives through the main looper, so a short idle comes before the check.
        idle(10);
        assertEquals(PermissionRequest.RESOURCE_VIDEO_CAPTURE, granted[0][0]);
    }

    /**
     * A custom view such as full-screen video is added to the decor view and hides both bars; the
     * orientation button, the last decor child, switches to landscape and removes itself; a tall
     * video later switches to portrait; hiding the view restores the page.
     */
    @Test
    public void fullScreenVideoCoversTheWindowAndTheOrientationButtonFlipsIt() {
        startPastWelcome();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View video = new View(activity);
        final boolean[] hidden = new boolean[1];
        chrome().onShowCustomView(video, new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                hidden[0] = true;
            }
        });
        assertSame(decor, video.getParent());
        assertEquals(GONE, visibility(R.id.topSearchBar));
        assertEquals(GONE, visibility(R.id.bottomNavigateBar));
        // The orientation button is taken as the last child added to the decor view.
        android.widget.Button orientation = (android.widget.Button) decor.getChildAt(decor.getChildCount() - 1);
        orientation.performClick();
        assertNull(orientation.getParent());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Laid out 100 wide and 300 high, the video is taller than wide; after 2000 ms of idling
        // the app has marked it vertical and turned to portrait.
        video.layout(0, 0, 100, 300);
        idle(2000);
        assertTrue(MainApplication.videoVertical);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        chrome().onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(VISIBLE, visibility(R.id.topSearchBar));
        assertEquals(VISIBLE, activity.webView.getVisibility());
        // videoVertical is static, so it is reset to keep later tests starting from false.
        MainApplication.videoVertical = false;
    }

    /**
     * Left alone, the orientation button goes away when its timer ends; the back key then leaves
     * full screen and shows the bars.
     */
    @Test
    public void orientationButtonGoesAwayByItselfAndBackKeyRestoresTheBars() {
        startPastWelcome();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        chrome().onShowCustomView(new View(activity), new WebChromeClient.CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
            }
        });
        int children = decor.getChildCount();
        // 61 s of idling lets the button's timer finish, leaving the decor view with one child
        // fewer.
        idle(61000);
        assertEquals(children - 1, decor.getChildCount());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(VISIBLE, visibility(R.id.topSearchBar));
        // videoFullScreen is a static flag that leaving full screen clears.
        assertFalse(MainApplication.videoFullScreen);
    }

    @Test
    public void linksOpenInAnotherBrowserAndViewIntentsAreLoaded() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/link")));
        // 4000 ms passes the welcome screen, after which the intent's url is loaded.
        idle(4000);
        assertEquals("https://www.example.com/link", web().getLastLoadedUrl());

        // An activity of another app, described fully enough for the package manager shadow to
        // return it and for an intent to be aimed at it.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.other.browser";
        other.activityInfo.name = "org.other.browser.Main";
        other.activityInfo.applicationInfo = new ApplicationInfo();
        other.activityInfo.applicationInfo.packageName = "org.other.browser";
        other.activityInfo.applicationInfo.name = "Other";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("", null).addCategory(""), other);
        click(R.id.btnMore);
        // The started intent names the other browser's activity and carries the page url as its
        // data.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("org.other.browser.Main", opened.getComponent().getClassName());
        assertEquals("https://www.example.com/link", opened.getDataString());

        // urlCanLoad accepts everything (its hidden prefixes are empty), so the web view loads an app link too
        assertTrue(web().getWebViewClient().shouldOverrideUrlLoading(sysView(), "intent://scan/#Intent;end"));
        assertEquals("intent://scan/#Intent;end", web().getLastLoadedUrl());

        // A running activity loads the new intent's url at once, with no welcome delay.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/new")));
        assertEquals("https://www.example.com/new", web().getLastLoadedUrl());
    }
}
