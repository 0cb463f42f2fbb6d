/*
 * Drives the Huawei flavor adapter end to end on Robolectric, building AppActivity and calling its
 * static bridge methods as the script would. The channel, ad and analytics SDKs used here report
 * through Android log tags. The tests therefore read log messages, including the script calls
 * logged under Cocos2dxJavascriptJavaBridge.TAG, along with toasts, dialogs and started
 * activities. Each test starts a fresh activity after clearing the shared zone map, and resets the
 * channel's static paying flag afterwards. Both are static and would otherwise carry over between
 * tests.
 */
package com.zyflavoradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zongyi.channeladapter.ChannelAdapterHuawei;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The game's jobs, called as the script calls them on the running AppActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.zyflavoradapter") // its clock is then the host's, which the tests move
public class ZYFlavorAdapterHuaweiTest {
    private ActivityController<AppActivity> controller;
    private AppActivity activity;

    @Before
    public void startGame() {
        // Without this, zones left from an earlier test's login would make ishaveVideo true before
        // login.
        ZYAGInitializer.zones.clear();
        // setup() runs create, start and resume, so the adapter's onCreate and onResume have both
        // run before the test body.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void unpaid() {
        // paying is static in the channel SDK, so a test that set it true would otherwise make
        // later pay tests succeed.
        ChannelAdapterHuawei.setPaying(false);
    }

    private static List<String> logs(String tag) {
        // Collects the messages in logging order for one tag. The log keeps every message since
        // the test began.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private static void idle() {
        // The main looper is idled by hand, so work posted with runOnUiThread or similar runs only
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ConnectivityManager network() {
        return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The channel's screen hands back its result for the request the adapter just made. */
    private Intent answer(int resultCode) {
        // Takes the next pending for-result request and feeds the given result back through
        // onActivityResult with its request code. Idling then lets the follow-up work run, such as
        // toasts and script calls.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, null);
        idle();
        return request;
    }

    private void login() {
        AppActivity.Login();
        // The channel SDK treats RESULT_OK for the sign-in request as a successful sign-in.
        answer(Activity.RESULT_OK);
    }

    /** The player leaves the game for a while, then comes back. */
    private void awayFor(int seconds) {
        controller.pause();
        // Moves the looper clock while the activity is paused, so code timing the gap between
        // pause and resume sees exactly these seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        controller.resume();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void gameStartInitialisesTheChannelThenChecksForUpdates() {
        // The channel's initialisation and update check come from onCreate, and onResume from the
        // resume step in setup(), in that order.
        assertEquals(List.of("initHMSAgent", "checkUpdate", "onResume"), logs(ChannelAdapterHuawei.TAG));
        assertEquals(activity, AppActivity.app);
    }

    @Test
    public void loginSuccessTellsTheScriptAndStartsTheAds() {
        assertFalse(AppActivity.ishaveVideo());
        login();
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        // A successful sign-in while online gives both flags true.
        assertEquals(List.of("loginCallback(true,true)"), scripts());
        // Login creates exactly these three zones, and ishaveVideo turns true only once they
        // exist.
        assertEquals(Set.of("视频", "banner", "插屏-混合"), ZYAGInitializer.zones.keySet());
        assertTrue(AppActivity.ishaveVideo());
    }

    @Test
    public void loginFailureTellsTheScriptWhetherItWasOffline() {
        AppActivity.Login();
        answer(Activity.RESULT_CANCELED);
        assertEquals("登录失败，点击屏幕重新登陆", ShadowToast.getTextOfLatestToast());
        // Removing the active network makes the second failure an offline one. The script hears it
        // as a second flag of true, and the player sees the shorter toast.
        shadowOf(network()).setActiveNetworkInfo(null);
        AppActivity.Login();
        answer(Activity.RESULT_CANCELED);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("loginCallback(false,false)", "loginCallback(false,true)"), scripts());
        assertFalse(AppActivity.ishaveVideo());
    }

    @Test
    public void agreementReachesTheScript() {
        AppActivity.Agreement();
        assertEquals(List.of("GetAgreementComplete()"), scripts());
    }

    @Test
    public void interstitialShowsOnlyOnceAvailableAndClosingItIsNoVideoReward() {
        AppActivity.showInterstitialAd();
        idle();
        // Before login no zone exists, so asking for an interstitial shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login();
        AppActivity.showInterstitialAd();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        // Closing the interstitial must not reach the script as a video result, so only the login
        // callback is expected.
        assertEquals(List.of("loginCallback(true,true)"), scripts());
    }

    @Test
    public void bannerShowsAndHides() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        login();
        AppActivity.showBanner();
        // The banner is one extra child of the content frame, and it is removed again on hide.
        assertEquals(1, content.getChildCount());
        AppActivity.hideBanner();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void videoTellsTheScriptWhetherItWasWatchedToTheEnd() {
        AppActivity.ShowVideo();
        idle();
        // Without a video zone, the adapter shows a toast instead of an ad.
        assertEquals("无广告，请稍后重试", ShadowToast.getTextOfLatestToast());
        login();
        AppActivity.ShowVideo();
        // The positive button completes the video and the negative one skips it, so the script
        // hears onVideoComplete(true) and then onVideoComplete(false).
        click(AlertDialog.BUTTON_POSITIVE);
        AppActivity.ShowVideo();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of("loginCallback(true,true)", "onVideoComplete(true)", "onVideoComplete(false)"), scripts());
    }

    @Test
    public void payNotPaidToastsTheFailure() {
        AppActivity.pay("6", 60, 6);
        Intent request = answer(Activity.RESULT_OK);
        // A purchase of 60 maps to product id xxhyjb60, and the price "6" becomes the two-decimal
        // amount "6.00".
        assertEquals("xxhyjb60", request.getStringExtra("productId"));
        assertEquals("6.00", request.getStringExtra("amount"));
        // Billing stays unpaid because paying is false, so the failure reason ends up in a toast
        // and nothing reaches the script.
        assertEquals("充值失败:not paid", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), scripts());
    }

    @Test
    public void paidOrderIsRestoredOnlineUntilConsumed() {
        ChannelAdapterHuawei.setPaying(true);
        AppActivity.pay("30", 300, 30);
        answer(Activity.RESULT_OK);
        NetworkInfo online = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        AppActivity.queryOrderStatus();
        shadowOf(network()).setActiveNetworkInfo(online);
        AppActivity.queryOrderStatus();
        AppActivity.consumeOwnedPurchase();
        AppActivity.queryOrderStatus();
        // After the pay result, only the online query reports the owned order, as 300, the count
        // bought. The offline query reports nothing, and so does the query after consuming.
        assertEquals(List.of("onPayComplete(0)", "queryOrderCallback(300)"), scripts());
    }

    @Test
    public void pauseAndResumeReachTheVideoZoneOnlyOnceItExists() {
        controller.pause().resume();
        // Before login the zone map is empty, so pause and resume reach no zone and the ad SDK
        // logs nothing.
        assertEquals(List.of(), logs("SimaoAggregate"));
        login();
        controller.pause().resume();
        // Analytics sees every resume and pause: the one resume from setup, then the two
        // pause-resume cycles.
        assertEquals(List.of("page mode AUTO", "onResume", "onPause", "onResume", "onPause", "onResume"),
                logs(MobclickAgent.TAG));
        // The ad SDK's init and config refresh happen at login, and of the zones only the video
        // zone hears pause and resume.
        assertEquals(List.of("init YOUR_SIMAO_APP_ID", "聚合后台配置拉取成功", "视频 onPause", "视频 onResume"),
                logs("SimaoAggregate"));
    }

    @Test
    public void rateReportsOnlyAReturnAfterMoreThanFiveSeconds() {
        AppActivity.showcomment();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rating request opens the store page for this package inside the Huawei market app.
        assertEquals("market://details?id=com.zy.xxzxcfk.huawei", store.getDataString());
        assertEquals("com.huawei.appmarket", store.getPackage());
        // A three-second absence is not reported. A six-second one after a new request is reported
        // once, and a later six-second absence without a new request reports nothing more.
        awayFor(3);
        AppActivity.showcomment();
        awayFor(6);
        assertEquals(List.of("ToReviewComplete()"), scripts());
        awayFor(6);
        assertEquals(List.of("ToReviewComplete()"), scripts());
    }

    @Test
    public void exitFinishesTheGame() {
        AppActivity.exitgame();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void realNameIsAlwaysVerified() {
        AppActivity.GtoRenzhen();
        assertTrue(AppActivity.isRenZ_CG());
    }
}
