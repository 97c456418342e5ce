// Stand-in for the ad SDK (not the real one): only the members that the app calls; every load answers with one plain placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
