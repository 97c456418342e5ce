/*
 * Sets up the TTAdSdk once and requests reward video and interaction express ads. Each request is
 * skipped when AppConfig.replaceflag_IS_SHOW_AD is false. init must run before showFullAd or
 * addPopupAd, because both get the manager through get, which throws until sInit is set. The
 * addRandomAd overloads choose between the two requests, one by a shared click counter and one by
 * a coin toss.
 */
package app.client.core.util;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.browser.ui.R;
import app.browser.ui.AppConfig;
import app.browser.ui.MainApplication;
import app.browser.ui.StringDecoder;
import app.browser.ui.util.EventBusUtil;
import app.browser.ui.util.MessageEvent;

import java.util.Hashtable;

public class AdHelper {

    /**
     * Set once by doInit and never cleared, so repeated init calls do not re-initialise the SDK.
     */
    private static boolean sInit;
    static TTNativeExpressAd mTTAd;
    private static Hashtable<String, String> hsAdLoadStatus = new Hashtable<>();
    /**
     * The first addRandomAd(Activity) call only sets this flag and returns, so that call never
     * shows an ad or advances the counter.
     */
    private static boolean isLoaded = false;
    private static int clickCount = 0;

    public static TTAdManager get(){
        if (!sInit){
            throw new RuntimeException(StringDecoder.decodeField(""));
        }

        return TTAdSdk.getAdManager();
    }

    public static void init(Context context){
        doInit(context);
    }

    private static void doInit(Context context){
        if (!sInit){
            TTAdSdk.init(context, buildConfig(context),null);
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context){
        return new TTAdConfig.Builder()
                .appId(AppConfig.replaceflag_CSJ_APP_KEY)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build();
    }

    public static void showFullAd(Activity context){
        if (!AppConfig.replaceflag_IS_SHOW_AD){
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.replaceflag_rewardsAd)// 广告位ID
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500,500)//期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1) // 视频播放方向
                .build();
        TTAdNative mTTAdNative = AdHelper.get().createAdNative(context);
        mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener(context));
    }

    static void showRepeatAd(){
        // The span string must parse as an integer or parseInt throws; only a positive value posts
        // MainApplication.popVideoAdId on the event bus.
        if (Integer.parseInt(AppConfig.replaceflag_POPVEDIOAD_SPAN)>0)
            EventBusUtil.sendEvent(new MessageEvent<Integer>(MainApplication.popVideoAdId));
    }

    public static void addRandomAd(Activity context){
        if (!AppConfig.replaceflag_IS_SHOW_AD)
            return;
        if (!isLoaded)
        {
            isLoaded = true;
            return;
        }
        clickCount++;
        // This is checked before the modulo 4 case, so a count divisible by both goes to the
        // popup: counts 4 and 8 load a full ad, 7 and 14 a popup, and 28 a popup.
        if (clickCount%7==0){
            addPopupAd(context);
        }else if (clickCount%4==0){
            showFullAd(context);
        }
    }

    public static void addRandomAd(boolean flag, Activity ac){
        if (!AppConfig.replaceflag_IS_SHOW_AD)
            return;
        // random*10000+1 lies in [1, 10001), the cast gives 1 to 10000, and modulo 2 yields 0 or 1
        // about equally, so each branch runs about half the time.
        int index = (int)(Math.random()*10000+1)%2;
        if (index==0) {
            addPopupAd(ac);
        }
        else if (index==1) {
            showFullAd(ac);
        }
    }

    public static void addPopupAd(Activity activity){
        if (!AppConfig.replaceflag_IS_SHOW_AD)
            return;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.replaceflag_popAd)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(ScreenInfo.screenWidth * 2/3,ScreenInfo.screenWidth)//期望模板广告view的size
                .setImageAcceptedSize(2, 3)
                .build();
        TTAdNative mTTAdNative = AdHelper.get().createAdNative(activity);
        mTTAdNative.loadInteractionExpressAd(adSlot,new AdLoadListener(activity));
    }

    static void bindAdListener(TTNativeExpressAd ad) {
        //获取interactionType方法值
        ad.getInteractionType();
    }
}
