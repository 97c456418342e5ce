/*
 * Covers the launch-time registration dialog, the expiry dialog or toast chosen from the stored
 * config, and the version check through NetUtils. Expiry tests write a date with ConfigStore
 * before starting the activity, and launching decides which screen follows. The registration
 * dialog is found by its layout shape among all shown dialogs. Version tests serve a fixed JSON
 * body from a local HttpServer and poll until a new dialog appears or the wait runs out.
 */
package app.browser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import app.client.core.util.NetUtils;
import app.client.core.util.RegisterUtils;
import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;

public class RegistrationAndVersionTest extends BrowserTestBase {

    /**
     * A showing dialog counts as the registration dialog when its custom panel starts with a
     * LinearLayout whose child 2 is an EditText. Returns null when none is showing.
     */
    private AlertDialog registerDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(android.R.id.custom) != null) {
                ViewGroup custom = dialog.findViewById(android.R.id.custom);
                if (custom.getChildAt(0) instanceof LinearLayout && ((LinearLayout) custom.getChildAt(0)).getChildAt(2) instanceof EditText) {
                    return (AlertDialog) dialog;
                }
            }
        }
        return null;
    }

    /**
     * The form's children read as: 0 is the tips text, 2 is the machine code field and 4 is the
     * code input.
     */
    private LinearLayout form(AlertDialog dialog) {
        return (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void registrationDialogShowsTheMachineCodeWhichCopiesAndTheBackKeyCannotCloseIt() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AlertDialog dialog = registerDialog();
        LinearLayout form = form(dialog);
        assertEquals(AppConfig.replaceflag_REGMACHINE_TIPS, ((TextView) form.getChildAt(0)).getText().toString());
        EditText machineCode = (EditText) form.getChildAt(2);
        // MessageDigest.getInstance("") fails, so the machine code is the unhashed android_id + serial
        assertEquals(RegisterUtils.getUniqueId(activity), machineCode.getText().toString());
        // Clicking the machine code field copies its text to the clipboard as the primary clip.
        machineCode.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(machineCode.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Both the down and up events of the back key are consumed; the dialog is not cancelable
        // and stays open.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(dialog.isShowing());
    }

    private static void submit(AlertDialog dialog) {
        // the submit and cancel labels are hidden (empty), so Android hides both buttons from the user
        assertEquals(GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals(GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The button is clicked directly, and idling runs whatever the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    @Test
    public void submittingACodeRunsTheCheckAsWritten() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        AlertDialog dialog = registerDialog();
        EditText code = (EditText) form(dialog).getChildAt(4);
        // the fingerprint's digest is hidden: getFingerPrint answers null and the comparison throws
        code.setText("abcdef");
        // The check runs inside the click handler, so its exception surfaces synchronously through
        // submit.
        assertThrows(NullPointerException.class, () -> submit(dialog));
        // a code with days appended reads its base date from a hidden (empty) string, which Date cannot parse
        code.setText("abcdef1234");
        assertThrows(IllegalArgumentException.class, () -> submit(dialog));
    }

    @Test
    public void passedExpiryShowsTheExpiryDialogWhoseButtonAsksForRegistrationAgain() {
        // The expiry is stored one day (86400000 ms) in the past, in Date.toString form. Launch
        // then shows the non-cancelable expiry dialog instead of the registration dialog.
        ConfigStore.setConfig(RuntimeEnvironment.getApplication(), "", new Date(System.currentTimeMillis() - 86400000L).toString());
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(registerDialog());
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(expired).isCancelable());
        // The expiry dialog's negative button opens a fresh registration dialog.
        expired.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertNotSame(expired, registerDialog());
        assertTrue(registerDialog() != null);
    }

    @Test
    public void expiryStillToComeShowsAToast() {
        // The expiry is stored one day ahead; launch shows a toast and the registration dialog
        // still appears.
        ConfigStore.setConfig(RuntimeEnvironment.getApplication(), "", new Date(System.currentTimeMillis() + 86400000L).toString());
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // the toast's words and the date pattern are hidden, so its text is empty
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(registerDialog() != null);
    }

    /**
     * Every path gets the same 200 answer with the given body.
     */
    private HttpServer versionServer(final String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return server;
    }

    /**
     * Returns the first dialog newer than the one seen before the check, or null after 100 rounds
     * of 20 ms sleep plus idling. The server is stopped in finally either way.
     */
    private AlertDialog checkVersion(String body) throws Exception {
        HttpServer server = versionServer(body);
        try {
            Dialog before = ShadowDialog.getLatestDialog();
            NetUtils.show(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/version.json", true);
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                idle(10);
                if (ShadowDialog.getLatestDialog() != before) {
                    return (AlertDialog) ShadowDialog.getLatestDialog();
                }
            }
            return null;
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void newerVersionShowsTheUpdateDialogAndTheSameOrOlderShowsNothing() throws Exception {
        startPastWelcome();
        // getStringContent drops the first character (a byte-order mark, whose hidden test is always true)
        AlertDialog update = checkVersion("\uFEFF{\"versionCode\": 2, \"mustUpdate\": \"1\", \"info\": \"Version 2 is out\"}");
        assertEquals("Version 2 is out", shadowOf(update).getMessage().toString());
        assertFalse(shadowOf(update).isCancelable());
        assertTrue(update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertTrue(update.isShowing());
        // The positive button closes the dialog without finishing the activity.
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(update.isShowing());
        assertFalse(activity.isFinishing());

        // An equal version shows nothing. Without the leading mark the first brace is dropped, the
        // JSON no longer parses, and again no dialog appears.
        assertNull(checkVersion("\uFEFF{\"versionCode\": 1, \"info\": \"same\"}"));
        assertNull(checkVersion("{\"versionCode\": 5, \"info\": \"no mark: the brace is dropped\"}"));
        // Nothing listens on port 1, so the fetch returns an empty string instead of throwing.
        assertEquals("", NetUtils.getStringContent("http://127.0.0.1:1/version.json"));
    }

    @Test
    public void versionCheckAsksForItsPermissionUnderTheHiddenNameWhichIsRefused() {
        startPastWelcome();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        // With the permission denied, show throws at once rather than reporting through a dialog.
        assertThrows(IllegalArgumentException.class, () -> NetUtils.show(activity, "http://127.0.0.1:1/", true));
    }
}
