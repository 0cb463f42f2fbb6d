// Stand-in for the channel SDK's pay result callback.
package com.zongyi.channeladapter.callback;

public interface PayInfoCallback {
    void onSuccess(String productId);

    void onFail(String reason);
}
