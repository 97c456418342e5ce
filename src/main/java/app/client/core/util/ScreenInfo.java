package app.client.core.util;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

public class ScreenInfo {
    public static int screenWidth;
    /** File names that servers gave for download urls. */
    static final Map<String, String> endLocalNames = new HashMap<>();

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void putEndLocalName(String url, String name) {
        endLocalNames.put(url, name);
    }
}
