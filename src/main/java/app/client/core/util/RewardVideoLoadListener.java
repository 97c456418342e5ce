/*
 * Shows a rewarded video as soon as the ad SDK reports it loaded, attaching a
 * RewardInteractionListener first. Load errors and both cache notices are ignored.
 */
package app.client.core.util;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
    final Activity context;
    RewardVideoLoadListener(Activity context){
        this.context=context;
    }
    @Override
    public void onError(int code, String message) {}

    @Override
    public void onRewardVideoCached() {}
    //在获取到广告后展示
    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // The interaction listener is set before showRewardVideoAd, so it is in place when
        // playback starts.
        ad.setRewardAdInteractionListener(new RewardInteractionListener(this));
        ad.showRewardVideoAd(context);
    }
    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {}
}
