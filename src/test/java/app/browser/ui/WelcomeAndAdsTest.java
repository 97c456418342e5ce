/*
 * Drives the browser activity under Robolectric and checks several parts of it: the welcome screen
 * and splash ad, the laws agreement screen, the tips dialog, the exit dialogs, the timed reward
 * ad, long-press handling and the window flags. Each test starts the activity either through the
 * launcher intent or past the welcome screen. It then clicks views, calls handlers directly, or
 * advances the main looper with idle so that posted ad answers and countdowns run. Dialogs are
 * found through ShadowDialog, and private fields and listeners are reached by reflection. Shared
 * static config flags that a test changes are put back before it ends.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;
import app.client.core.util.AdManager;
import app.client.core.util.SplashScreen;

public class WelcomeAndAdsTest extends BrowserTestBase {

    /**
     * The launcher intent is the path that shows the welcome screen with its countdown and splash
     * ad.
     */
    private BrowserActivity startLauncher() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Gives the most recently created dialog only while it is still showing, so a dismissed dialog
     * counts as none. Gives null when no dialog was created at all.
     */
    private Dialog latestShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void splashAdFillsTheWelcomeScreenAndItsSkipOpensThePage() {
        startLauncher();
        ViewGroup ad = activity.findViewById(R.id.rl_add);
        // The splash ad's view is the container's only child. Clicking it is the ad's skip, which
        // hides the welcome screen and loads the home URL.
        assertEquals(1, ad.getChildCount());
        ad.getChildAt(0).performClick();
        assertEquals(GONE, visibility(R.id.divWelcome));
        assertEquals(activity.homeUrl, web().getLastLoadedUrl());
    }

    @Test
    public void welcomeImageOrCounterClickSkipsToThePage() {
        startLauncher();
        // The click skips the countdown at once, without advancing the looper.
        click(R.id.counterDown);
        assertEquals(GONE, visibility(R.id.divWelcome));
        assertEquals(activity.homeUrl, web().getLastLoadedUrl());
        // the countdown's end and the splash ad's time-over leave the page that the user opened
        activity.webView.loadUrl("https://www.example.org/other");
        // 4000 ms covers the splash ad's 3000 ms time-over and the rest of the countdown, so both
        // have fired before the URL is checked.
        idle(4000);
        assertEquals("https://www.example.org/other", web().getLastLoadedUrl());
    }

    @Test
    public void withNoAdInTimeTheSplashScreenOpensThePageOnce() {
        startLauncher();
        // With adLoaded set, message 1 leaves the welcome screen showing.
        SplashScreen loaded = new SplashScreen(activity);
        loaded.adLoaded = true;
        loaded.handleMsg(Message.obtain(null, 1));
        assertEquals(VISIBLE, visibility(R.id.divWelcome));

        // A fresh SplashScreen with no ad loaded takes message 1 as the end of the wait: it hides
        // the welcome screen and loads the home URL.
        SplashScreen splash = new SplashScreen(activity);
        splash.handleMsg(Message.obtain(null, 1));
        assertEquals(GONE, visibility(R.id.divWelcome));
        assertEquals(activity.homeUrl, web().getLastLoadedUrl());
        // A second message 1 to the same instance loads nothing, so the page opened since stays in
        // place. Each instance opens the home page at most once.
        activity.webView.loadUrl("https://www.example.org/other");
        splash.handleMsg(Message.obtain(null, 1));
        assertEquals("https://www.example.org/other", web().getLastLoadedUrl());
    }

    @Test
    public void lawsScreenAgreeStoresItAndOpensThePageAndLinksShowTheirPages() {
        startLauncher();
        // the agreement is read under a hidden (empty) key and compared with an empty value, so it always counts as stored
        assertEquals(GONE, visibility(R.id.iv_Law));
        // The screen is shown by hand so that its buttons and links can be clicked.
        activity.findViewById(R.id.iv_Law).setVisibility(VISIBLE);

        click(R.id.tv_disagree);
        assertEquals(activity.getString(R.string.laws_disagree), ShadowToast.getTextOfLatestToast());

        // Each link shows the in-app website frame, whose web view loads the matching string
        // resource. The close button hides the frame again before the next link is tried.
        click(R.id.linkLaws);
        assertEquals(VISIBLE, visibility(R.id.frmWebsite));
        WebView page = activity.findViewById(R.id.fbbiiehcefr);
        assertEquals(activity.getString(R.string.laws_url), shadowOf(page).getLastLoadedUrl());
        click(R.id.btnCloseWeb);
        assertEquals(GONE, visibility(R.id.frmWebsite));
        click(R.id.linkPrivate);
        assertEquals(activity.getString(R.string.private_url), shadowOf(page).getLastLoadedUrl());

        // Agreeing hides the screen and loads the home URL. The next check reads the stored
        // agreement back through ConfigStore under the same key.
        click(R.id.tv_agree);
        assertEquals(GONE, visibility(R.id.iv_Law));
        assertEquals("", ConfigStore.getConfig(activity, "", null));
        assertEquals(activity.homeUrl, web().getLastLoadedUrl());
    }

    @Test
    public void tipsDialogShowsTheInfoAndThePageAndBackGoesBackInsideItAndItsConfirmAwaitsAnAnswer() throws Exception {
        startLauncher();
        AlertDialog tips = null;
        ConfigStore page = null;
        // The tips dialog is picked out from all dialogs shown so far by its custom layout. That
        // layout is a LinearLayout holding the info text first and a ConfigStore second;
        // ConfigStore must be a WebView, since it is handled through the web view shadow.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs without an android.R.id.custom container are skipped, because find would
            // read children of a null container.
            LinearLayout layout = dialog.findViewById(android.R.id.custom) == null ? null : find(dialog);
            if (layout != null && layout.getChildAt(1) instanceof ConfigStore) {
                tips = (AlertDialog) dialog;
                page = (ConfigStore) layout.getChildAt(1);
                assertEquals(AppConfig.replaceflag_TIPS_DIALOG_INFO, ((TextView) layout.getChildAt(0)).getText().toString());
            }
        }
        assertNotNull(tips);
        // The dialog's web view has loaded the tips URL, and whether the dialog can be cancelled
        // follows the config flag.
        assertEquals(AppConfig.replaceflag_TIPS_DIALOG_URL, shadowOf(page).getLastLoadedUrl());
        assertEquals(AppConfig.replaceflag_IS_CAN_CANCEL_TIPSDIALOG, shadowOf(tips).isCancelable());

        // Two history entries give the page somewhere to go back to when the back key reaches its
        // listener.
        shadowOf(page).pushEntryToHistory("http://localhost/a");
        shadowOf(page).pushEntryToHistory("http://localhost/b");
        // Robolectric's web view has no engine to hand the key to its OnKeyListener, so the listener is called as the engine would
        Object info = invoke(View.class, page, "getListenerInfo");
        // getListenerInfo is View's private holder of listeners, and its mOnKeyListener field
        // holds whatever setOnKeyListener stored.
        java.lang.reflect.Field keyListener = info.getClass().getDeclaredField("mOnKeyListener");
        keyListener.setAccessible(true);
        ((View.OnKeyListener) keyListener.get(info)).onKey(page, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Exactly one goBack call shows that back was handled inside the page.
        assertEquals(1, shadowOf(page).getGoBackInvocations());

        // back does not drop the page's confirm unanswered; its cancel button answers it
        JsResult confirm = new JsResult(null);
        // The page's chrome client answers onJsConfirm by showing an AlertDialog, which becomes
        // the latest dialog.
        shadowOf(page).getWebChromeClient().onJsConfirm(page, "http://localhost/b", "Sure?", confirm);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        asked.onBackPressed();
        assertTrue(asked.isShowing());
        // The negative button cancels the JsResult. idle(10) runs anything the click posted to the
        // main looper before the result is checked.
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(shadowOf(confirm).wasCancelled());
    }

    /**
     * Calls a no-argument method declared on type, private or not, on target and returns its
     * result. getDeclaredMethod does not search superclasses, so type must be the class that
     * declares the method.
     */
    private static Object invoke(Class<?> type, Object target, String name) throws Exception {
        java.lang.reflect.Method method = type.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    /**
     * Gives the first child of the dialog's custom container when that child is a LinearLayout,
     * otherwise null. The caller must check first that the container exists.
     */
    private static LinearLayout find(Dialog dialog) {
        ViewGroup custom = dialog.findViewById(android.R.id.custom);
        return custom.getChildCount() > 0 && custom.getChildAt(0) instanceof LinearLayout ? (LinearLayout) custom.getChildAt(0) : null;
    }

    @Test
    public void exitWithACachedAdShowsItAndConfirmFinishes() {
        startPastWelcome();
        // With an ad cached after startPastWelcome, exit shows an AdDialog whose content holds the
        // ad view as its only child.
        click(R.id.btnExit1);
        AdDialog dialog = (AdDialog) latestShowing();
        ViewGroup content = dialog.findViewById(R.id.rl_content);
        assertEquals(1, content.getChildCount());
        // Cancel closes the dialog but leaves the activity running.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // idle(10) lets the next ad load be answered on the main looper, so an ad is cached again
        // for the second exit.
        idle(10);
        click(R.id.btnExit1);
        dialog = (AdDialog) latestShowing();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithNoAdAsksAndItsOtherButtonAsksForARandomAd() {
        startPastWelcome();
        // take the cached ad; the next one arrives only when the main looper runs again
        assertNotNull(AdManager.getInstance().getAd(activity, AppConfig.replaceflag_infoFlowAd));
        // With the cache emptied, exit falls back to a MessageDialog showing the jchcffcbeej text.
        activity.findViewById(R.id.btnExit1).performClick();
        MessageDialog dialog = (MessageDialog) latestShowing();
        assertEquals(activity.getString(R.string.jchcffcbeej), ((TextView) dialog.findViewById(R.id.content_text)).getText().toString());
        // Its sure button does not finish the activity. Once the looper runs, a different dialog,
        // the random ad, is the one showing.
        dialog.findViewById(R.id.sure).performClick();
        idle(10);
        Dialog ad = latestShowing();
        assertNotNull(ad);
        assertNotEquals(dialog, ad);
        assertFalse(activity.isFinishing());

        // The cache is emptied again so that exit shows the MessageDialog once more, and this time
        // its cancel button finishes the activity.
        AdManager.getInstance().getAd(activity, AppConfig.replaceflag_infoFlowAd);
        activity.exit();
        ((MessageDialog) latestShowing()).findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheExitDialogOffAFirstBackShowsAToast() throws Exception {
        startPastWelcome();
        // a second back within two seconds calls System.exit, so only the first is pressed, well after the last one
        java.lang.reflect.Field last = BrowserActivity.class.getDeclaredField("lastBackPressTime");
        last.setAccessible(true);
        last.setLong(null, System.currentTimeMillis() - 10000);
        // The exit dialog flag is a static config field, so it is restored in finally even when
        // the press throws, keeping other tests unaffected.
        AppConfig.replaceflag_IS_SHOW_EXITDIALOG = false;
        try {
            activity.onBackPressed();
        } finally {
            AppConfig.replaceflag_IS_SHOW_EXITDIALOG = true;
        }
        assertEquals(activity.getString(R.string.jifcaaafedi), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void timedAdCountsDownShowsTheRewardVideoAndStartsAgainWhenItCloses() {
        startPastWelcome();
        TextView adInfo = activity.findViewById(R.id.txtAdInfo);
        assertEquals(VISIBLE, adInfo.getVisibility());
        // Right after start, the timed ad countdown shows 55 seconds in the activity's own format.
        assertEquals(activity.formatLongToTimeStr(55L), adInfo.getText().toString());
        // 56000 ms runs past the 55 seconds, so the reward video dialog is by then the latest one
        // showing.
        idle(56000);
        Dialog video = latestShowing();
        assertNotNull(video);
        // Dismissing the video triggers the ad's close listener. The 58 seen 2000 ms later fits a
        // countdown restarted at 60 seconds.
        video.dismiss();
        idle(2000);
        assertEquals(activity.formatLongToTimeStr(58L), adInfo.getText().toString());
        // the hidden unit words are empty: 2 minutes 5 seconds read "25"
        assertEquals("25", activity.formatLongToTimeStr(125L));
    }

    @Test
    public void longPressOnThePageRunsTheImageListenerAndTheClipboardGuardKeepsRunning() {
        startPastWelcome();
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // A clip is placed first so that the guard would have something to clear.
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("t", "copied text"));
        // the image-saving listener, set right after the copy guard's, replaces it: a long press on text is not swallowed
        android.webkit.WebView page = (android.webkit.WebView) activity.webView.getView();
        // The listener is called directly from the shadow, which keeps only the last listener that
        // was set.
        assertFalse(shadowOf(page).getOnLongClickListener().onLongClick(page));
        // 4000 ms lets the guard act, however often it runs, before the clip is read.
        idle(4000);
        // the guard looks the clipboard up under a hidden (empty) service name and finds none to clear
        assertEquals("copied text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void windowFollowsTheConfigurationAndOrientationChanges() {
        startPastWelcome();
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // The status bar colour comes from the config string. In portrait after start, FLAG_SECURE
        // and FLAG_FULLSCREEN are both off.
        assertEquals(Color.parseColor(AppConfig.replaceflag_STATUSBARCOLOR), activity.getWindow().getStatusBarColor());
        assertEquals(0, attrs.flags & WindowManager.LayoutParams.FLAG_SECURE);
        assertEquals(0, attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // One Configuration copy is changed and passed twice, differing only in orientation.
        // Landscape sets FLAG_FULLSCREEN, and portrait clears it and sets
        // FLAG_FORCE_NOT_FULLSCREEN.
        activity.onConfigurationChanged(landscape);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
        activity.onConfigurationChanged(landscape);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }
}
