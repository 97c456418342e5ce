package app.client.core.util;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ScreenInfo {
    public static int screenWidth;
    /** File names that servers gave for download urls. */
    static final Map<String, String> endLocalNames = new HashMap<>();

    /** Shows the toast on the main thread, whichever thread asks. */
    public static void showToast(final Context context, final String text) {
        ThreadUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void putEndLocalName(String url, String name) {
        endLocalNames.put(url, name);
    }
}
