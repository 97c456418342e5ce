/*
 * Ends the splash screen through the parent listener's splashScreen when the ad is skipped or its
 * display time runs out; clicks and impressions are ignored.
 */
package app.client.core.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

class SplashAdListener implements TTSplashAd.AdInteractionListener {
    final SplashLoadListener parent;

    SplashAdListener(SplashLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        parent.splashScreen.jump();
    }

    @Override
    public void onAdTimeOver() {
        parent.splashScreen.jump();
    }
}
