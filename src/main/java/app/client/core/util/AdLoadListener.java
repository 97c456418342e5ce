/*
 * Handles the result of a native express ad request. On a non-empty load it stores the first ad in
 * AdHelper's shared static mTTAd field, attaches AdHelper's listeners, renders the ad, and then
 * shows it as an interaction ad over the held activity.
 */
package app.client.core.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

class AdLoadListener implements TTAdNative.NativeExpressAdListener {
    final Activity activity;
    AdLoadListener(Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        AdHelper.mTTAd = list.get(0);
        AdHelper.bindAdListener(AdHelper.mTTAd);
        AdHelper.mTTAd.render();
        AdHelper.mTTAd.showInteractionExpressAd(activity);
    }
}
