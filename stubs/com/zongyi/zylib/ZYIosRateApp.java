// Replacement for the rating helper: opens the store page, and calls back once when the player returns.
package com.zongyi.zylib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ZYIosRateApp {
    private static ZYIosRateApp instance;

    private final Activity activity;
    private String url;
    private String storePackage;
    private ZYIosRateCall pending;

    public ZYIosRateApp(Activity activity) {
        this.activity = activity;
        instance = this;
    }

    public static ZYIosRateApp getInstance() {
        return instance;
    }

    public void setJumpUrl(String url, String storePackage) {
        this.url = url;
        this.storePackage = storePackage;
    }

    public void RateWithUrl(ZYIosRateCall call) {
        pending = call;
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(storePackage));
    }

    public void onResume() {
        if (pending != null) {
            ZYIosRateCall call = pending;
            pending = null;
            call.rateGameCallBack();
        }
    }
}
