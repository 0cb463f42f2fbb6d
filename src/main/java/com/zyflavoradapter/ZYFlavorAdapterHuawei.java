/*
 * Connects a Cocos2d-x JavaScript game to a channel SDK adapter, Umeng analytics and an ad
 * aggregation layer on Android. onCreate sets up the channel adapter, analytics and the rating
 * helper. Login starts sign-in, and the result comes back through onActivityResult, whose success
 * path calls ZYADInit to register ad platforms and fetch the remote ad config. Calls from the game
 * for ads, payments, order queries and rating are forwarded to the SDKs, and results go back by
 * evaluating JavaScript functions on the GL thread, while toasts and banner work run on the UI
 * thread. showcomment, onPause and onResume share the rating state kept in isRatingInProgress,
 * isRatingOut and leaveTime.
 */
package com.zyflavoradapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bfwhxg.spfan.ISimaoAggregateDelegate;
import com.bfwhxg.spfan.SimaoAggregate;
import com.bfwhxg.spfan.SimaoPlatformConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zongyi.channeladapter.ChannelAdapterHuawei;
import com.zongyi.channeladapter.ChannelAdapterMain;
import com.zongyi.channeladapter.callback.PayInfoCallback;
import com.zongyi.zylib.ZYIosRateApp;
import com.zongyi.zylib.ZYIosRateCall;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.zyflavoradapter.ZYFlavorAdapter;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * activity, mHandler and _channelAdapterHuawei are assigned only in onCreate, and many other
 * methods dereference them, so onCreate must run first.
 */
public class ZYFlavorAdapterHuawei extends ZYFlavorAdapter {

    static final String TAG = "Yeye";

    private Activity      activity;

    /**
     * Bound to the looper of the thread that runs onCreate; tasks posted from ZYADInit and
     * showInterstitialAd run there.
     */
    Handler               mHandler;
    private boolean _isInterstitialReady;
    private boolean _isPaused;
    public              RelativeLayout _bannerParentLayout      ;

    private ChannelAdapterHuawei _channelAdapterHuawei;
    private boolean              isLoginIn      = false; //登陆标识
    private boolean isRenzhenRequested = false ;//是否认证
    private String               buyId;//内购id
    private boolean               isVideo;

    private boolean               isRenzhenSucceeded = false;

    /**
     * Wall-clock milliseconds at which the app was paused while a rating was in progress; onResume
     * measures the time away against it.
     */
    private long                  leaveTime = 0;


    /**
     * showcomment sets this flag; onPause sets isRatingOut only while it is true, and onResume
     * clears both.
     */
    private boolean isRatingInProgress = false ;
    private boolean isRatingOut = false ;

    @Override
    public void onCreate(Activity _activity) {
        Log.d(TAG,"huawei adapter onCreate is go" );
        activity = _activity;
        mHandler = new Handler();
        _channelAdapterHuawei = new ChannelAdapterHuawei();
        //华为Pay支付需要的公钥
        _channelAdapterHuawei.pay_public_key = "YOUR_HUAWEI_PAY_PUBLIC_KEY";
        // The adapter is initialised before the update check and before any sign-in or payment
        // call goes through it.
        _channelAdapterHuawei.initHMSAgent(activity);
        _channelAdapterHuawei.checkUpdate(activity);

        String channel = "华为" ;
        // preInit is called before init with the same key and channel label, and page tracking is
        // then switched to automatic collection.
        UMConfigure.preInit(activity, "YOUR_UMENG_APP_KEY", channel);
        UMConfigure.init(activity, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);


        Log.d(TAG,"will get first");
        // Reads int "first" from the private preferences file "firstLogin" and defaults to 1 when
        // the file or key is absent; only 0 enters the branch, which just logs.
        int first = getIntValue(activity, "firstLogin", "first", 1);
        Log.d(TAG,"first is " + first);
        if(first==0){
            Log.d(TAG,"will go sdkDoLoign and huaweilogin");
        }



        // The new helper is not kept. Later code reaches it only through
        // ZYIosRateApp.getInstance(), and showcomment calls that without a null check, so it
        // expects this setup to have run.
        new ZYIosRateApp(activity);
        ZYIosRateApp.getInstance().setJumpUrl("market://details?id=com.zy.xxzxcfk.huawei","com.huawei.appmarket");






   }





    @Override
    public void Login() {
        huaweilogin();

    }



    @Override
    public void Agreement() {
        Log.d(TAG,"Agreement is go");
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("GetAgreementComplete()");
            }
        });
    }


    private int getIntValue(Context context, String spName, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);

    }



    //登录
    public void huaweilogin(){
        Log.d(TAG,"huaweilogin is go");
        _channelAdapterHuawei.signIn(activity);
    }





    //自有广告初始化
    public void ZYADInit(){
        // Runs from the login success callback. SimaoAggregate.init runs first, then platform
        // adapters are registered. The delegate is installed inside the posted task just before
        // refreshRemoteConfigs, so it is already in place when the config callbacks fire.
        Log.d(TAG,"ZYADInit is go");
        //最先需要初始化的地方
        SimaoAggregate.instance().init(activity, "YOUR_SIMAO_APP_ID");

        //初始化当前渠道使用到的adapter
        ZYAGInitializer.registerPlatformsNoProtocol(activity);

        // Posting defers the delegate setup and config fetch to mHandler's thread until after this
        // call returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {



                // Assigning a new delegate replaces any earlier one, so each ZYADInit call
                // installs a fresh listener.
                SimaoAggregate.instance().delegate = new ISimaoAggregateDelegate() {
                    @Override
                    public void onRefreshRemoteConfigSucccess() {
                        //这里用于处理选择区域广告的初始化回调
                        SimaoAggregate.getLogger().log("聚合后台配置拉取成功");
                        // Zones are initialised only after a successful config pull. The zone
                        // names used here must match the names used by the show and availability
                        // calls below.
                        ZYAGInitializer.initVideo("视频",activity);
                        ZYAGInitializer.initBanner("banner",activity);
                        ZYAGInitializer.initInterstitial("插屏-混合", activity);
                    }

                    @Override
                    public void onRefreshRemoteConfigFailed(String reason) {
                        // On failure only a log line is written; no zones are initialised and no
                        // retry is made here.
                        SimaoAggregate.getLogger().log("聚合后台配置拉取失败："+reason);
                    }

                    @Override
                    public void onAdComplete(SimaoPlatformConfig zyagAdPlatformConfig) {

                        // Only video zones report completion. The game gets onVideoComplete(true)
                        // on the GL thread, where JavaScript evaluation must run.
                        if(zyagAdPlatformConfig.zoneType == SimaoAggregate.ZoneType.Video){
                            Log.d(TAG,"onVideoComplete is ok " );

                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete(true)");
                                }
                            });

                        }
                    }



                    @Override
                    public void onAdClick(SimaoPlatformConfig zyagAdPlatformConfig) {

                    }

                    @Override
                    public void onAdDisplay(SimaoPlatformConfig zyagAdPlatformConfig) {

                    }

                    @Override
                    public void onAdReceived(SimaoPlatformConfig zyagAdPlatformConfig) {

                    }

                    @Override
                    public void onAdRequest(SimaoPlatformConfig zyagAdPlatformConfig) {

                    }


                    // A video closed before its end sends onVideoComplete(false), so the game
                    // receives both outcomes through the same function.
                    @Override
                    public void onAdSkipped(SimaoPlatformConfig zyagAdPlatformConfig) {
                        //没看完直接关闭的回调

                        if(zyagAdPlatformConfig.zoneType == SimaoAggregate.ZoneType.Video){

                            AppActivity.app.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxJavascriptJavaBridge.evalString("onVideoComplete(false)");
                                }
                            });

                        }

                    }

                    // Load failures are not forwarded, so the game receives no onVideoComplete
                    // call for them.
                    @Override
                    public void onFailToReceiveAd(SimaoPlatformConfig zyagAdPlatformConfig, SimaoAggregate.ErrorType errorType) {

                    }
                };

                //拉取后台配置
                ZYAGInitializer.refreshRemoteConfigs();
            }
        });

    }


    //自有广告插屏
    @Override
    public void showInterstitialAd(){
        // Switches to the UI thread and then posts again to mHandler. The availability check
        // guards the show, so nothing happens when no interstitial is loaded. The catch covers
        // only the scheduling of the post, not errors raised inside the posted task.
        Log.d(TAG,"ShowInterstitial is ok " );

        // UI操作切换到UI线程
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {


                            if (ZYAGInitializer.isInterstitialAvailable("插屏-混合")) {
                                ZYAGInitializer.showInterstitial("插屏-混合");
                            }

                        }
                    });
                } catch (Exception e) {
                    Log.e("ShowInterstitialAd", "*" + e);
                }
            }
        });
    }




    //自有广告系统
    //显示Banner
    @Override
    public void showBanner(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the same "banner" zone name that initBanner registered.
                ZYAGInitializer.showBanner("banner");

            }
        });



    }

    //隐藏Banner
    @Override
    public void hideBanner(){
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZYAGInitializer.hideBanner("banner");
            }
        });

    }


    @Override
    public void ShowVideo(){
        // Shows the video only when ishaveVideo reports one ready; otherwise a toast appears and
        // the game receives no onVideoComplete.
        if(ishaveVideo()){
            ZYAGInitializer.showVideo("视频");
        } else {
            setToast("无广告，请稍后重试");
        }
    }


    @Override
    public boolean ishaveVideo(){
        return ZYAGInitializer.isVideoAvailable("视频");
    }




    @Override
    public void pay(String price,int nBuyCount,int nCost){

        // Maps the purchase count to a product id; for example, nBuyCount 120 selects xxhyjb120. A
        // count outside the seven listed values leaves strBuyId empty, and the order is still
        // sent.
        String strBuyId = "";
        switch (nBuyCount){
            case 60:
                strBuyId = "xxhyjb60";
                break;
            case 100:
                strBuyId = "xxhylb100";
                break;
            case 120:
                strBuyId = "xxhyjb120";
                break;
            case 180:
                strBuyId = "xxhyjb180";
                break;
            case 300:
                strBuyId = "xxhylb300";
                break;
            case 360:
                strBuyId = "xxhyjb360";
                break;
            case 500:
                strBuyId = "xxhylb500";
                break;

            default:
                break;
        }

        // The payment result does not return here; it arrives in the PayInfoCallback given in
        // onActivityResult.
        ChannelAdapterMain.ProductInfo productInfo = new ChannelAdapterMain.ProductInfo();
        productInfo.productId = strBuyId;
        // The price string gets ".00" appended, so "6" becomes "6.00".
        productInfo.amount = price + ".00";
        productInfo.description = "消消之星除方块礼包";
        productInfo.title = "金币";
        productInfo.ext = "xxxx";
        _channelAdapterHuawei.pay(activity, productInfo);

    }


    //内购消耗型
    @Override
    public void consumeOwnedPurchase() {
        // Consumes whatever order id getOrderID returns at call time.
        _channelAdapterHuawei.consumeOwnedPurchase(_channelAdapterHuawei.getOrderID());
    }

    // 查询凭证状态
    int gold = 0;

    @Override
    public void queryOrderStatus(Activity _activity) {
        // Returns silently when offline. Otherwise each product id reported by queryPurchases is
        // mapped back to an amount by the reverse of pay's table, and only a positive amount is
        // passed to queryOrderCallback on the GL thread. gold is a field, so the GL-thread
        // Runnable can read it; it is not reset between callbacks.
        Log.d(TAG, "queryOrderStatus is go");
        if (!hasInternetConnected()) {
            return;
        }

        // Uses the activity saved in onCreate; the _activity argument is not read.
        _channelAdapterHuawei.queryPurchases(activity, new ChannelAdapterHuawei.queryPurchasesCallback() {
            @Override
            public void onSuccess(String productId,String ext ) {
                Log.d(TAG, "queryOrderStatus onSuccess, productId is " + productId);
                switch (productId){
                    case "xxhyjb60":
                        gold = 60;
                        break;
                    case "xxhylb100":
                        gold = 100;
                        break;
                    case "xxhyjb120":
                        gold = 120;
                        break;
                    case "xxhyjb180":
                        gold = 180;
                        break;
                    case "xxhylb300":
                        gold = 300;
                        break;
                    case "xxhyjb360":
                        gold = 360;
                        break;
                    case "xxhylb500":
                        gold = 500;
                        break;
                    default:
                        break;
                }
                Log.d(TAG,"补单成功");
                if(gold>0){
                    AppActivity.app.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("queryOrderCallback(" + gold + ")");
                        }
                    });

                }

            }

            @Override
            public void onFail(String reason) {
                Log.d(TAG, "queryOrderStatus onFail, reason is " + reason);
            }
        });
    }

    @Override
    public void onPause(){
        // Forwards the pause to analytics, the channel adapter and the video zone. If showcomment
        // started a rating, leaving the app is recorded with a timestamp so that onResume can
        // judge the time away.
        _isPaused = true;
        MobclickAgent.onPause(activity);
        _channelAdapterHuawei.onPause(activity);

        ZYAGInitializer.videoOnPause("视频");

        if(isRatingInProgress){
            isRatingOut = true;
            leaveTime = System.currentTimeMillis();
        }


    }

    @Override
    public void onResume(){

        _isPaused = false;
        //友盟统计组件回复启动
        MobclickAgent.onResume(activity);
        _channelAdapterHuawei.onResume(activity);

        ZYAGInitializer.videoOnResume("视频");

        // Null-checked because the helper is reached only through its static instance.
        if(ZYIosRateApp.getInstance()!=null){
            ZYIosRateApp.getInstance().onResume();
        }


        super.onResume();

        // A rating counts as done only when one was started, the app actually went to the
        // background, and more than 5000 ms passed. For example, a pause at t=0 and a resume at
        // t=6000 reports ToReviewComplete, while a resume at t=3000 does not.
        if(isRatingInProgress){
            if(isRatingOut){
                if(System.currentTimeMillis()-leaveTime>5*1000){
                    showReviewComplete();
                }
            }
        }
        // Both flags are cleared on every resume, so after a short trip out a new showcomment call
        // is needed to start another attempt.
        isRatingInProgress = false;
        isRatingOut = false;
    }

    private void showReviewComplete(){
        // Runs on the GL thread because the call evaluates JavaScript.
        AppActivity.app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d("logddz", "评价成功");
                Cocos2dxJavascriptJavaBridge.evalString("ToReviewComplete()");
            }
        });
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }



    @Override
    public void exitgame() {
        Log.d("", "_channelAdapterHuawei.ExitGame is go");
        // Runs the channel exit flow on the UI thread.
        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG,"退游戏" );
                _channelAdapterHuawei.exitGame(activity);
            }
        });
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The adapter receives both a pay callback and a login callback and reports each result
        // through the matching one.
        _channelAdapterHuawei.onActivityResult(activity, requestCode, resultCode, data, new PayInfoCallback() {
            @Override
            public void onSuccess(String productId) {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // productId is not passed on; the game learns only that a purchase
                        // succeeded.
                        Cocos2dxJavascriptJavaBridge.evalString("onPayComplete(0)");
                    }
                });

            }

            @Override
            public void onFail(String reason) {
                setToast("充值失败:" + reason);
            }
        }, new ChannelAdapterMain.LoginCallback() {
            @Override
            public void onSuccess() {
                // Notifies the game and then starts ad setup, so ZYADInit runs once for each
                // successful sign-in result delivered here.
                setToast("登陆成功");
                AppActivity.loginCallback(true,true);
                ZYADInit();
            }

            @Override
            public void onFailure(String reason) {
                Log.d("killstar", "onFailure:  登录失败" + reason);
                // The second loginCallback argument depends on connectivity: an online failure
                // passes (false,false) with a retry prompt, and an offline failure passes
                // (false,true).
                if (hasInternetConnected()) {
                    setToast("登录失败，点击屏幕重新登陆");
                    AppActivity.loginCallback(false,false);
                } else {
                    setToast("登录失败");
                    AppActivity.loginCallback(false,true);
                }
            }
        });

    }

    /**
     * Posts to the UI thread so callers on SDK or GL threads can show a long toast.
     */
    public void setToast(final String str){

        AppActivity.app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, str, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static boolean hasInternetConnected() {
        // Uses the Cocos2dx context instead of the stored activity, so it works as a static
        // helper.
        ConnectivityManager manager = (ConnectivityManager) Cocos2dxActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // Returns false when there is no active network, and counts a network that is still
            // connecting as connected.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }
    }





    private static int dp2px(Activity activity, float dpValue) {
        float scale = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is
        // truncated to 28.
        return (int) (dpValue * scale + 0.5f);
    }



    @Override
    public void GtoRenzhen() {
        // Only sets the flag; isRenZ_CG below does not read it.
        isRenzhenRequested = true;
    }

    @Override
    public boolean isRenZ_CG() {
        // Always reports success, whether or not GtoRenzhen was called.
        return true;
    }


    @Override
    public void showcomment(){
        // The flag must be set before the rating page opens so that the onPause caused by leaving
        // the app is recorded.
        isRatingInProgress = true;
        ZYIosRateApp.getInstance().RateWithUrl(new ZYIosRateCall() {
            @Override
            public void rateGameCallBack() {
                // The rate callback only logs; completion is reported from onResume based on the
                // time away.
                Log.d("logddz", "评价成功");
            }
        });

    }


    @Override
    public String getUmengKey(){
        // Returns an empty string; onCreate passes the analytics key and channel to UMConfigure
        // directly.
        return "";
    }

    @Override
    public String getUmengChannel(){
        return "";
    }

    @Override
    public String getZYKey(){
        return "";
    }

    /**
     * Empty; ad setup for this channel happens in ZYADInit after login.
     */
    @Override
    public void initZYAG() {

    }

    @Override
    public void initZYAGPlatforms(Activity activity) {

    }

    public void initHuaweiAd() {

    }

    public void initJuhe() {

    }

    @Override
    public void cancelTimer() {

    }

    /**
     * Empty, so no splash is shown from this adapter.
     */
    @Override
    public void ShowSplash(String _content, Activity _activity, Class _class) {



    }

    @Override
    public void toTiaokuanYYB() {

    }

    /**
     * Empty; sign-in goes through Login and huaweilogin instead.
     */
    @Override
    public void sdkDoLoign() {

    }

    @Override
    public void showDelayInterstitialAd() {

    }

    @Override
    public void showPic() {

    }

    /**
     * Native ad hooks are left empty, so calls to them from the base interface do nothing.
     */
    @Override
    public void initNativeAdData() {

    }

    @Override
    public void initNativeAdView() {

    }

    @Override
    public void loadNativeAd() {

    }

    @Override
    public void periodNativeAd() {

    }

    /**
     * Empty; a call has no effect for this channel.
     */
    @Override
    public void moreGame() {

    }
}
