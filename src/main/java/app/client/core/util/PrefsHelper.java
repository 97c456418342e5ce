package app.client.core.util;

import android.content.Context;

public class PrefsHelper {
    static final String PREFS_NAME = "config";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
