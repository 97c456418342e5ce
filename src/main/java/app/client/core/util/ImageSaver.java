/*
 * Helpers for saving web images. One saveBitmap overload puts a long-press listener on the
 * WebView, and the other runs a SaveImageTask on a shared thread pool. The remaining methods turn
 * a URL or Base64 text into a Bitmap and write it to the Pictures folder. The which index picks
 * both the compress format and the file extension, so 0 gives JPEG with .jpg and 2 gives WEBP with
 * .webp.
 */
package app.client.core.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.ActivityCompat;

import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageSaver {
    /**
     * Only the first entry, write access, is checked before asking, but both permissions are
     * requested together.
     */
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /** The picture formats of the save dialog's first three items. */
    private static final Bitmap.CompressFormat[] FORMATS = {
            Bitmap.CompressFormat.JPEG, Bitmap.CompressFormat.PNG, Bitmap.CompressFormat.WEBP};
    /**
     * Must stay in the same order as FORMATS, because both arrays are indexed by the same which.
     */
    private static final String[] EXTENSIONS = {".jpg", ".png", ".webp"};
    /**
     * Set on the first call in the process and never reset, so once-a-run requests stop after that
     * call.
     */
    private static boolean asked = false;

    public static void givePermission(Activity activity) {
        givePermissionSimple(activity, true);
    }

    /** Asks for the storage permission when it is missing: every time, or once a run. */
    public static void givePermissionSimple(Activity activity, boolean everyTime) {
        if (asked && !everyTime) {
            return;
        }
        asked = true;
        if (!PermissionHelper.hasPermission(activity, STORAGE_PERMISSIONS[0])) {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1);
        }
    }

    public static void saveBitmap(Activity activity, WebView webView) {
        webView.setOnLongClickListener(new ImageLongClickListener(activity, webView));
    }

    public static void saveBitmap(Activity activity, String url, int which) {
        ThreadPoolHolder.getThreadProxyPool().execute(new SaveImageTask(url, activity, which));
    }

    /**
     * decode throws IllegalArgumentException on text that is not valid Base64, and decodeByteArray
     * returns null when the bytes are not an image.
     */
    public static Bitmap Base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Reads from the network and blocks, so it belongs off the main thread; any failure, including
     * a bad URL or a response that is not an image, gives null.
     */
    public static Bitmap getBitmap(Context context, String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                // The try-with-resources closes the stream first, and disconnect then runs in
                // either the success or the failure case.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the picture into the Pictures folder and registers it with the gallery; the file, or null. */
    public static File saveToSystemGallery(Context context, Bitmap bitmap, int which) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Millisecond timestamp names keep saves apart; a which outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException here, before the try block.
        File file = new File(dir, System.currentTimeMillis() + EXTENSIONS[which]);
        try {
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream fails and null is returned.
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // Quality 100 is the highest setting; PNG is lossless and ignores it.
                bitmap.compress(FORMATS[which], 100, out);
            }
            // Scanning registers the new file right away, so gallery apps can list it without
            // waiting for a full media scan.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
