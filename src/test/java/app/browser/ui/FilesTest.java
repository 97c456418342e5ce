/*
 * Exercises the browser's file paths under Robolectric: the page file chooser, saving a
 * long-pressed picture after the storage-access prompt, web downloads and the download bar, QR
 * scanning through the camera screen, and multipart upload through HttpManager. The activity,
 * controller and helpers such as web(), idle(), click() and visibility() come from
 * BrowserTestBase. All tests except the upload test first call startPastWelcome. Dialogs are found
 * through Robolectric's latest-dialog record right after the step that opens them. Background work
 * is awaited by polling with sleeps and looper idling, and a local JDK HttpServer stands in for
 * the remote end.
 */
package app.browser.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.browser.ui.camera.activity.CameraActivity;
import app.browser.ui.util.EventBusUtil;
import app.browser.ui.util.MessageEvent;
import calvilia.agcdabfdeim.cfidehheecn.webui.HttpManager;
import calvilia.agcdabfdeim.cfidehheecn.webui.HttpResponse;
import calvilia.agcdabfdeim.cfidehheecn.webui.UploadCallBack;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilesTest extends BrowserTestBase {

    /**
     * activity.webView wraps a platform WebView; the cast result is what Robolectric's shadowOf
     * needs for hit tests, listeners and the last loaded url.
     */
    private android.webkit.WebView sysView() {
        return (android.webkit.WebView) activity.webView.getView();
    }

    /**
     * The app shows both AndroidX and framework AlertDialogs, so the list is taken from whichever
     * type this is. getChildAt counts laid-out rows, so the position must be one of the rows on
     * screen.
     */
    private static void clickItem(Dialog dialog, int position) {
        ListView list = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getListView() : ((android.app.AlertDialog) dialog).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Robolectric's web view has no engine to call its long-click listener, so it is called as the engine would. */
    private boolean longPress() {
        // The listener's return value is passed back: true means the press was consumed, false
        // means the app asked for something first.
        return shadowOf(sysView()).getOnLongClickListener().onLongClick(sysView());
    }

    /**
     * Each test reads this right after the step that opened a dialog, so it is the dialog that
     * step showed.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pageFileChooserHandsPickedUrisOrTheCameraPictureToThePage() {
        startPastWelcome();
        // One-element arrays let the anonymous callback store what it was given, so the test can
        // read the value and the call count afterwards.
        final Uri[][] received = new Uri[1][];
        final int[] calls = new int[1];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                received[0] = value;
                calls[0]++;
            }
        };
        WebChromeClient chrome = web().getWebChromeClient();
        // No chooser params are passed; the app answers with a list dialog of sources.
        chrome.onShowFileChooser(sysView(), callback, null);
        // Item 1 starts a system chooser intent.
        clickItem(latest(), 1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // receiveResult routes the result through onActivityResult; a single data Uri reaches the
        // page as a one-element array.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received[0]);

        chrome.onShowFileChooser(sysView(), callback, null);
        // Item 2 returns several files as ClipData instead of a data Uri. Both items must arrive
        // in order, so index 1 is the second uri.
        clickItem(latest(), 2);
        Intent files = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://files/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://files/2")));
        files.setClipData(clip);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, files);
        assertEquals(2, received[0].length);
        assertEquals(Uri.parse("content://files/2"), received[0][1]);

        chrome.onShowFileChooser(sysView(), callback, null);
        // Item 0 is the camera. Before starting the capture, the activity prepares a content uri
        // under its own package authority. The result has no data, so the page receives that
        // prepared uri.
        clickItem(latest(), 0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertNotNull(capture);
        assertEquals("content", activity.cameraImageUri.getScheme());
        assertEquals(activity.getPackageName(), activity.cameraImageUri.getAuthority());
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{activity.cameraImageUri}, received[0]);

        chrome.onShowFileChooser(sysView(), callback, null);
        // The page callback must be answered even when the source dialog is cancelled. The count
        // rises by exactly one, the value is null, and the activity's pending callback field is
        // cleared.
        int before = calls[0];
        latest().cancel();
        idle(10);
        assertEquals(before + 1, calls[0]);
        assertNull(received[0]);
        assertNull(activity.uploadMessageAboveL);
    }

    @Test
    public void longPressOnAPictureAsksForStorageAccessFirst() {
        startPastWelcome();
        // Marking all-files access as errored makes the long press ask for storage access instead
        // of handling the press.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                activity.getApplicationInfo().uid, activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(longPress());
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) latest();
        // The positive button sends the user to the system's all-files-access settings screen.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        longPress();
        ask = (androidx.appcompat.app.AlertDialog) latest();
        // The negative button only closes the prompt.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(ask.isShowing());
    }

    @Test
    public void savingAPictureWritesItIntoTheGallery() throws Exception {
        startPastWelcome();
        // A 4x4 red bitmap is encoded as a PNG data url, so saving decodes inline bytes and needs
        // no network.
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        String dataUrl = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // An image-type hit test makes the long press open the picture menu, with four entries,
        // instead of the storage prompt.
        web().setHitTestResult(ShadowWebView.createHitTestResult(android.webkit.WebView.HitTestResult.IMAGE_TYPE, dataUrl));

        assertTrue(longPress());
        android.app.AlertDialog dialog = (android.app.AlertDialog) latest();
        assertEquals(4, dialog.getListView().getCount());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Entry 1 saves the picture; the menu closes at once and the write happens off the main
        // thread.
        clickItem(dialog, 1);
        assertFalse(dialog.isShowing());
        // Waits up to 100 × 50 ms = 5 s until the media scanner has been told about a file.
        for (int i = 0; i < 100 && ShadowMediaScannerConnection.getSavedPaths().isEmpty(); i++) {
            Thread.sleep(50);
        }
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        // Exactly one file lands in Pictures, and it is the same path that was handed to the media
        // scanner.
        assertEquals(Collections.singleton(saved[0].getAbsolutePath()), ShadowMediaScannerConnection.getSavedPaths());
        assertTrue(saved[0].getName().endsWith(".png"));
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void webDownloadsAreHandledAsScriptDownloadsAndTheDownloadBarFollowsTheTask() throws Exception {
        startPastWelcome();
        web().getDownloadListener().onDownloadStart("http://localhost:1/file.bin", "", "", "application/octet-stream", 10);
        // Up to 100 rounds of a 20 ms sleep plus looper idling, until the download path has shown
        // its toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            idle(10);
        }
        idle(10);
        // every url "starts with" the hidden blob prefix: a toast, and the (empty) script wrapped around the url is loaded
        assertEquals(activity.getString(R.string.icfbhbbbeet), ShadowToast.getTextOfLatestToast());
        assertEquals("http://localhost:1/file.binhttp://localhost:1/file.bin", web().getLastLoadedUrl());

        // The flag is static, so it is restored in finally to keep other tests in the same JVM on
        // the default.
        AppConfig.replaceflag_IS_ALLOW_DOWNLOAD = false;
        try {
            assertFalse(activity.isDownloadUrl(activity, "http://localhost:1/file.bin"));
            idle(10);
            assertEquals(activity.getString(R.string.fcbiefcgedc), ShadowToast.getTextOfLatestToast());
        } finally {
            AppConfig.replaceflag_IS_ALLOW_DOWNLOAD = true;
        }

        // DialogHost is run directly; its positive button starts the task and shows the download
        // bar.
        new DialogHost(activity, activity, "http://localhost:1/file.bin").run();
        ((androidx.appcompat.app.AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(VISIBLE, visibility(R.id.divDownload));
        // the task's folder is the hidden (empty) path: FileDownloader cannot create it, and the bar shows its error
        assertTrue(activity.downloadInfoLabel.getText().toString().contains("Create parent directory failed"));
        // The add and pause buttons are always opposite: after the error add is enabled, add
        // restarts the task and swaps them, pause swaps them back, and cancel hides the whole bar.
        assertTrue(activity.addButton.isEnabled());
        assertFalse(activity.pauseButton.isEnabled());
        activity.addButton.performClick();
        assertFalse(activity.addButton.isEnabled());
        assertTrue(activity.pauseButton.isEnabled());
        click(R.id.mSingleDownloadPauseBtn);
        assertTrue(activity.addButton.isEnabled());
        assertFalse(activity.pauseButton.isEnabled());
        click(R.id.mSingleDownloadCancelBtn);
        assertEquals(GONE, visibility(R.id.divDownload));
    }

    @Test
    public void qrScanOpensTheCameraAndTheDecodedTextIsLoaded() throws Exception {
        startPastWelcome();
        // The QR icon first shows a confirming dialog; its positive button starts CameraActivity.
        click(R.id.QR_code_icon);
        ((androidx.appcompat.app.AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), scan.getComponent().getClassName());

        // The camera screen is built from the same intent. The private camera field is read by
        // reflection only to learn the preview size the shadow camera reports.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, scan).setup().get();
        java.lang.reflect.Field field = CameraActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera.Size size = ((Camera) field.get(camera)).getParameters().getPreviewSize();
        // The code is encoded at exactly the preview size, so each matrix cell maps to one frame
        // pixel.
        BitMatrix matrix = new QRCodeWriter().encode("https://www.example.com/scanned", BarcodeFormat.QR_CODE, size.width, size.height);
        // A YUV 4:2:0 frame holds width × height luminance bytes plus half as many chroma bytes;
        // for example, 640x480 gives 460800 bytes. Only luminance is filled: dark modules are 0
        // and light ones 255.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        // The frame goes to the activity's preview callback. A successful decode finishes the
        // camera screen and the text is loaded in the web view.
        shadowOf((Camera) field.get(camera)).invokePreviewCallback(frame);
        idle(10);
        assertTrue(camera.isFinishing());
        assertEquals("https://www.example.com/scanned", web().getLastLoadedUrl());

        // a closed screen no longer takes what a scan posts
        controller.pause().stop().destroy();
        // The event is posted after destroy; the last loaded url must stay the scanned one.
        EventBusUtil.sendEvent(new MessageEvent<>(MainApplication.loadUrlId, "https://www.example.com/late"));
        idle(10);
        assertEquals("https://www.example.com/scanned", web().getLastLoadedUrl());
    }

    @Test
    public void httpUploadPostsMultipartAndReportsTheAnswer() throws Exception {
        final String[] seen = new String[2];
        // Port 0 picks a free port. The handler records the X-Token header and the raw body, and
        // answers "stored" with 500 on /fail and 200 elsewhere.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen[0] = exchange.getRequestHeaders().getFirst("X-Token");
            seen[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "stored".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/fail") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File file = File.createTempFile("upload", ".txt");
            Files.write(file.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
            Map<String, String> params = new HashMap<>();
            params.put("name", "value");
            final HttpResponse[] result = new HttpResponse[2];
            UploadCallBack callBack = new UploadCallBack() {
                @Override
                public void onSeccess(HttpResponse response) {
                    result[0] = response;
                }

                @Override
                public void onError(HttpResponse response) {
                    result[1] = response;
                }
            };
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // join waits for the upload to finish, so the callback has run before the asserts.
            new HttpManager().uploadFile(base + "/up", file, null, Collections.singletonMap("other", file), "file", "text/plain",
                    params, Collections.singletonMap("X-Token", "t1"), callBack).join();
            assertEquals(200, result[0].code);
            assertEquals("stored", result[0].body);
            assertEquals("t1", seen[0]);
            // A multipart text part is the name header, a blank line (CRLF CRLF), the value and a
            // closing CRLF.
            assertTrue(seen[1], seen[1].contains("name=\"name\"\r\n\r\nvalue\r\n"));
            // The main file part carries its file name and the given content type before its
            // bytes.
            assertTrue(seen[1], seen[1].contains("name=\"file\"; filename=\"" + file.getName() + "\"\r\nContent-Type: text/plain\r\n\r\nfile body\r\n"));
            assertTrue(seen[1], seen[1].contains("name=\"other\"; filename=\""));

            // A 500 answer goes to onError with that code.
            new HttpManager().uploadFile(base + "/fail", file, null, null, "file", null, null, null, callBack).join();
            assertEquals(500, result[1].code);
            // Nothing listens on port 1, so the connection fails and onError receives code -1.
            new HttpManager().uploadFile("http://127.0.0.1:1/", file, null, null, "file", null, null, null, callBack).join();
            assertEquals(-1, result[1].code);
        } finally {
            // Stopped in finally, so a failed assert does not leave the port bound.
            server.stop(0);
        }
    }
}
