// Replacement for the rating helper's callback.
package com.zongyi.zylib;

public interface ZYIosRateCall {
    void rateGameCallBack();
}
