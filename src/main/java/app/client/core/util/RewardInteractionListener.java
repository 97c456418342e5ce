/*
 * Handles the reward video ad's interaction events; closing the ad asks AdHelper to show the
 * repeat ad.
 */
package app.client.core.util;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardVideoLoadListener loadListener;

    RewardInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClose() {
        AdHelper.showRepeatAd();
    }
}
