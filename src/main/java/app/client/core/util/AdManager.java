/*
 * Serves native express ads from a single shared instance. getAd hands back whatever ad is cached,
 * clears the cache and starts loading the next one, and the load callback stores and renders the
 * first ad it receives. A call made before any load has finished returns null.
 */
package app.client.core.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** Keeps one express ad ready; each ad is handed out once and the next one is loaded. */
public class AdManager implements TTAdNative.NativeExpressAdListener {
    private static final AdManager instance = new AdManager();
    private TTNativeExpressAd cachedAd;

    public static AdManager getInstance() {
        return instance;
    }

    public TTNativeExpressAd getAd(Activity activity, String codeId) {
        TTNativeExpressAd ad = cachedAd;
        // Clearing the cache before the new load keeps the same ad from being handed out twice.
        cachedAd = null;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ScreenInfo.screenWidth, 0)
                .build();
        AdHelper.get().createAdNative(activity).loadNativeExpressAd(adSlot, this);
        return ad;
    }

    /**
     * Load failures are ignored; the cache stays empty until a later getAd call starts another
     * load.
     */
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (ads != null && !ads.isEmpty()) {
            cachedAd = ads.get(0);
            cachedAd.render();
        }
    }
}
