// Stand-in for the Huawei channel's sign-in and billing: no account or payment service runs here.
// Sign-in and pay start an activity for result; what the host hands back to onActivityResult is the answer.
// Billing answers unpaid unless a test's own call to setPaying(true) says otherwise.
package com.zongyi.channeladapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zongyi.channeladapter.callback.PayInfoCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class ChannelAdapterHuawei extends ChannelAdapterMain {
    public static final String TAG = "ChannelAdapterHuawei";
    public static final int REQUEST_SIGN_IN = 8001;
    public static final int REQUEST_PAY = 8002;
    private static boolean paying = false;
    private static int orders = 0;

    public String pay_public_key;
    private ProductInfo pending;
    private String orderId;
    private final Map<String, ProductInfo> owned = new LinkedHashMap<>();

    public interface queryPurchasesCallback {
        void onSuccess(String productId, String ext);

        void onFail(String reason);
    }

    public static void setPaying(boolean pays) {
        paying = pays;
    }

    public void initHMSAgent(Activity activity) {
        Log.d(TAG, "initHMSAgent");
    }

    public void checkUpdate(Activity activity) {
        Log.d(TAG, "checkUpdate");
    }

    public void signIn(Activity activity) {
        activity.startActivityForResult(new Intent("com.zongyi.channeladapter.SIGN_IN"), REQUEST_SIGN_IN);
    }

    public void pay(Activity activity, ProductInfo productInfo) {
        pending = productInfo;
        Intent intent = new Intent("com.zongyi.channeladapter.PAY")
                .putExtra("productId", productInfo.productId).putExtra("amount", productInfo.amount);
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data,
                                 PayInfoCallback payCallback, LoginCallback loginCallback) {
        if (requestCode == REQUEST_SIGN_IN) {
            if (resultCode == Activity.RESULT_OK) {
                loginCallback.onSuccess();
            } else {
                loginCallback.onFailure("sign-in result " + resultCode);
            }
        } else if (requestCode == REQUEST_PAY && pending != null) {
            ProductInfo product = pending;
            pending = null;
            if (resultCode == Activity.RESULT_OK && paying) {
                orderId = "order-" + (++orders);
                owned.put(orderId, product);
                payCallback.onSuccess(product.productId);
            } else {
                payCallback.onFail("not paid");
            }
        }
    }

    public String getOrderID() {
        return orderId;
    }

    public void consumeOwnedPurchase(String orderId) {
        owned.remove(orderId);
    }

    public void queryPurchases(Activity activity, queryPurchasesCallback callback) {
        if (owned.isEmpty()) {
            callback.onFail("no owned purchase");
        }
        for (ProductInfo product : owned.values()) {
            callback.onSuccess(product.productId, product.ext);
        }
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void exitGame(Activity activity) {
        activity.finish();
    }
}
