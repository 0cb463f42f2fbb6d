/*
 * Defines what a channel's flavor adapter must provide: life-cycle hooks, sign-in and agreement,
 * ad display, payment and order queries, review, exit, and real-name checks, plus SDK keys and
 * setup steps. onResume and onDestroy are the only methods with bodies, and both are empty. A
 * subclass must therefore implement all the others, while those two default to doing nothing.
 */
package org.cocos2dx.javascript.zyflavoradapter;

import android.app.Activity;
import android.content.Intent;

/**
 * What every channel's flavor adapter offers the game: AppActivity hands it the activity's life cycle
 * and the script's calls.
 */
public abstract class ZYFlavorAdapter {
    public abstract void onCreate(Activity activity);
    public abstract void Login();
    public abstract void Agreement();
    public abstract void showInterstitialAd();
    public abstract void showBanner();
    public abstract void hideBanner();
    public abstract void ShowVideo();
    public abstract boolean ishaveVideo();
    public abstract void pay(String price, int nBuyCount, int nCost);
    public abstract void consumeOwnedPurchase();
    public abstract void queryOrderStatus(Activity activity);
    public abstract void onPause();
    /**
     * An adapter that does not override this ignores the activity's resume.
     */
    public void onResume() {
    }
    /**
     * An adapter that does not override this ignores the activity's destruction.
     */
    public void onDestroy() {
    }
    public abstract void exitgame();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void GtoRenzhen();
    public abstract boolean isRenZ_CG();
    public abstract void showcomment();
    public abstract String getUmengKey();
    public abstract String getUmengChannel();
    public abstract String getZYKey();
    public abstract void initZYAG();
    public abstract void initZYAGPlatforms(Activity activity);
    public abstract void cancelTimer();
    public abstract void ShowSplash(String content, Activity activity, Class activityClass);
    public abstract void toTiaokuanYYB();
    public abstract void sdkDoLoign();
    public abstract void showDelayInterstitialAd();
    public abstract void showPic();
    public abstract void initNativeAdData();
    public abstract void initNativeAdView();
    public abstract void loadNativeAd();
    public abstract void periodNativeAd();
    public abstract void moreGame();
}
