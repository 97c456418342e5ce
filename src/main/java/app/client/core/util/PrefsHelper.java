/*
 * Reads one boolean setting from the private preferences file named by ConfigStore.PREFS_NAME, or
 * the default when the key is absent.
 */
package app.client.core.util;

import android.content.Context;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;

public class PrefsHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(ConfigStore.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
