/*
 * Reacts to splash ad loading for a SplashScreen, sharing its adLoaded flag, handler and
 * container. On error or timeout it marks loading as finished and calls jump. On success it
 * cancels the handler's pending work and, if ads are enabled, places the ad view in the container
 * with a SplashAdListener.
 */
package app.client.core.util;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import app.browser.ui.AppConfig;

class SplashLoadListener implements TTAdNative.SplashAdListener {
    final SplashScreen splashScreen;
    SplashLoadListener(SplashScreen splashScreen){
        this.splashScreen=splashScreen;
    }

    @Override
    public void onError(int code, String message) {
        // adLoaded is set first in every callback, failures included.
        splashScreen.adLoaded = true;
        splashScreen.jump();
    }

    @Override
    public void onTimeout() {
        splashScreen.adLoaded = true;
        splashScreen.jump();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        // 清空并关闭倒计时
        splashScreen.adLoaded = true;
        // removeCallbacksAndMessages(null) drops every pending message and runnable on the
        // handler. This happens even when the ad is null or ads are disabled, and those two cases
        // return without calling jump.
        splashScreen.handler.removeCallbacksAndMessages(null);
        if (null == ttSplashAd) {
            return;
        }
        if(!AppConfig.replaceflag_IS_SHOW_AD){
            return;
        }
        //拿到开屏广告view
        View view = ttSplashAd.getSplashView();
        //容器清空、添加广告view
        splashScreen.splashContainer.removeAllViews();
        splashScreen.splashContainer.addView(view);
        //设置广告交互监听
        ttSplashAd.setSplashInteractionListener(new SplashAdListener(this));
    }
}
