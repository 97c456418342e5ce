/*
 * Network helpers. show may ask for two runtime permissions, then starts a ResultTask on a new
 * thread. getStringContent fetches a URL body as text. getAppVersionCode reads the installed
 * package's version code. The permission request is asynchronous, so the background task starts
 * without waiting for the user's answer.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.browser.ui.StringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

    public static void show(
        final Activity activity, final String url, boolean everyTime) {
        // The permission check runs only above API 21. On older devices the task starts with no
        // request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            String permission = StringDecoder.decodeField("");
            int permissionCheck =
                ActivityCompat.checkSelfPermission(activity, permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {
                    StringDecoder.decodeField(""),
                    permission};
                // Request code 1 identifies this request when the result comes back to the
                // activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity,
                         permissions, 1);
            }
        }

            new Thread(new ResultTask(everyTime, activity, url)).start();

    }

    /**
     * Reads the whole response into memory in 1 KB chunks and decodes it with the platform default
     * charset. Any failure, such as a malformed URL, an HTTP error status or an I/O error, returns
     * an empty string.
     */
    public static String getStringContent(String url) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            InputStream reader = conn.getInputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = reader.read(buf)) != -1) {
                data.write(buf, 0, len);
            }
            reader.close();
            conn.disconnect();
            String content = data.toString();
            // substring(1) removes exactly one leading character, whatever the length of the
            // decoded prefix it was compared against.
            if (content.startsWith(StringDecoder.decodeField(""))) {
                content = content.substring(1);
            }
            return content;
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Returns 0 when the package lookup throws. The int versionCode is widened to long.
     */
    public static long getAppVersionCode(Context context) {
        long appVersionCode = 0;
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                .getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return appVersionCode;
    }

}
