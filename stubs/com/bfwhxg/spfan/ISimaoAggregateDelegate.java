// Stand-in for the ad aggregation SDK's listener.
package com.bfwhxg.spfan;

public interface ISimaoAggregateDelegate {
    void onRefreshRemoteConfigSucccess();

    void onRefreshRemoteConfigFailed(String reason);

    void onAdComplete(SimaoPlatformConfig config);

    void onAdClick(SimaoPlatformConfig config);

    void onAdDisplay(SimaoPlatformConfig config);

    void onAdReceived(SimaoPlatformConfig config);

    void onAdRequest(SimaoPlatformConfig config);

    void onAdSkipped(SimaoPlatformConfig config);

    void onFailToReceiveAd(SimaoPlatformConfig config, SimaoAggregate.ErrorType errorType);
}
