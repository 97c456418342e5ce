/*
 * Availability checks that return two public static flags. Both flags start true and the context
 * argument is ignored, so only assignments to the flags change the results.
 */
package app.client.core.util;

import android.content.Context;

public class NetworkStatus {
    public static boolean isNetworkAvailable = true;
    public static boolean isWifiAvailable = true;


    public static boolean isWifiAvailable(Context context) {
        return isWifiAvailable;

    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable;
    }
}
