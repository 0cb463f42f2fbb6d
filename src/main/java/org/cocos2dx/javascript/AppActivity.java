/*
 * Runs the game and bridges its script to the channel adapter. onCreate stores the activity in the
 * static app field and builds a ZYFlavorAdapterHuawei in the static adapter field. Each life-cycle
 * override then calls super first and forwards to that adapter. The public static methods are the
 * entry points the script calls, and each forwards to the adapter, so they need onCreate to have
 * run first. loginCallback goes the other way, posting a script call to the GL thread.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.zyflavoradapter.ZYFlavorAdapterHuawei;

import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. The game script reaches Java through its public static methods, which hand
 * each call to the channel's flavor adapter; the adapter also hears the activity's life cycle.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Holds the most recently created instance. Static callers such as loginCallback and
     * queryOrderStatus reach the activity through it.
     */
    public static AppActivity app;
    /**
     * Static so the static bridge methods can reach it. It is replaced by a new adapter each time
     * onCreate runs.
     */
    private static ZYFlavorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // onCreate constructs the Huawei adapter unconditionally, so this activity is tied to that
        // channel.
        adapter = new ZYFlavorAdapterHuawei();
        // Runs after super.onCreate and after app is assigned, so anything reached through
        // AppActivity.app during the adapter's setup finds this instance.
        adapter.onCreate(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adapter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    /** Tells the script how sign-in went: whether it succeeded, and the adapter's second flag. */
    public static void loginCallback(final boolean success, final boolean flag) {
        // Posted to the GL thread, where the script engine runs, instead of being evaluated on the
        // caller's thread. The flags are final so the runnable can capture them.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Booleans concatenate as true or false, giving script source such as
                // loginCallback(false,true).
                Cocos2dxJavascriptJavaBridge.evalString("loginCallback(" + success + "," + flag + ")");
            }
        });
    }

    public static void Login() {
        adapter.Login();
    }

    public static void Agreement() {
        adapter.Agreement();
    }

    public static void showInterstitialAd() {
        adapter.showInterstitialAd();
    }

    public static void showBanner() {
        adapter.showBanner();
    }

    public static void hideBanner() {
        adapter.hideBanner();
    }

    public static void ShowVideo() {
        adapter.ShowVideo();
    }

    public static boolean ishaveVideo() {
        return adapter.ishaveVideo();
    }

    public static void pay(String price, int nBuyCount, int nCost) {
        adapter.pay(price, nBuyCount, nCost);
    }

    public static void consumeOwnedPurchase() {
        adapter.consumeOwnedPurchase();
    }

    public static void queryOrderStatus() {
        // Unlike the other bridges, this one passes an activity along, taken from the static app
        // field.
        adapter.queryOrderStatus(app);
    }

    public static void showcomment() {
        adapter.showcomment();
    }

    public static void exitgame() {
        adapter.exitgame();
    }

    public static void GtoRenzhen() {
        adapter.GtoRenzhen();
    }

    public static boolean isRenZ_CG() {
        return adapter.isRenZ_CG();
    }
}
