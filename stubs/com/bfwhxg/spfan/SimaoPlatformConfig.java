// Stand-in for the ad aggregation SDK's report of the ad an event is about.
package com.bfwhxg.spfan;

public class SimaoPlatformConfig {
    public SimaoAggregate.ZoneType zoneType;
}
