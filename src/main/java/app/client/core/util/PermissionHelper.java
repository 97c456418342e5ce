/*
 * Checks and requests runtime permissions through the AndroidX compat helpers.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /** Asks for the missing permissions; the callback gets whether all of them are held now. */
    public static void requestPermissions(Context context, ResultCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                missing.add(permission);
            }
        }
        // A request needs an Activity; with any other context the missing permissions are only
        // reported, not asked for.
        if (!missing.isEmpty() && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 1);
        }
        // The callback runs right away, before the user answers any prompt, so it gets true only
        // when nothing was missing: two held permissions give true, while one missing gives false
        // even if it is granted later.
        callback.CallBack(missing.isEmpty());
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
