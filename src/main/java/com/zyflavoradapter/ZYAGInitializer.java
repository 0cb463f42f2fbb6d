/*
 * Keeps the ad zones created through the aggregation SDK singleton in one static map keyed by zone
 * name, and routes the game's show, hide, pause and resume calls to the zone stored under that
 * name. Each init method creates a zone of one type and stores it, replacing any zone already kept
 * under the same name. The availability checks and the actions only look the name up, so a name
 * never passed to an init method answers false and its calls do nothing. Platform registration and
 * the config refresh go straight to the SDK singleton.
 */
package com.zyflavoradapter;

import android.app.Activity;

import com.bfwhxg.spfan.SimaoAggregate;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * The channel's ad glue over the aggregation SDK: registers its platforms and keeps the zones by name.
 * A zone not yet created (before sign-in) is not available, and calls on it do nothing.
 */
public class ZYAGInitializer {
    /**
     * One entry per name, and the latest create wins. It is static and outlives any activity,
     * which is why the test clears it before each run.
     */
    static final Map<String, SimaoAggregate.Zone> zones = new HashMap<>();

    public static void registerPlatformsNoProtocol(Activity activity) {
        // Registers the single platform name "huawei" with the SDK singleton.
        SimaoAggregate.instance().registerPlatform("huawei");
    }

    public static void refreshRemoteConfigs() {
        SimaoAggregate.instance().refreshRemoteConfigs();
    }

    public static void initVideo(String zone, Activity activity) {
        create(zone, SimaoAggregate.ZoneType.Video, activity);
    }

    public static void initBanner(String zone, Activity activity) {
        create(zone, SimaoAggregate.ZoneType.Banner, activity);
    }

    public static void initInterstitial(String zone, Activity activity) {
        create(zone, SimaoAggregate.ZoneType.Interstitial, activity);
    }

    private static void create(String zone, SimaoAggregate.ZoneType type, Activity activity) {
        // Stores the new zone, and any earlier zone under the same name is dropped from the map.
        zones.put(zone, SimaoAggregate.instance().createZone(zone, type, activity));
    }

    public static boolean isVideoAvailable(String zone) {
        // Counts only whether a zone of this name was created, whatever its type or whether an ad
        // is loaded. For example, after initVideo("视频", a) this answers true.
        return zones.containsKey(zone);
    }

    public static boolean isInterstitialAvailable(String zone) {
        // Same check as isVideoAvailable, so a zone created as a video or banner under this name
        // also counts.
        return zones.containsKey(zone);
    }

    public static void showVideo(String zone) {
        find(zone).ifPresent(SimaoAggregate.Zone::show);
    }

    public static void showInterstitial(String zone) {
        find(zone).ifPresent(SimaoAggregate.Zone::show);
    }

    public static void showBanner(String zone) {
        // Shows whatever zone is stored under the name. Nothing here checks that it is a banner.
        find(zone).ifPresent(SimaoAggregate.Zone::show);
    }

    public static void hideBanner(String zone) {
        find(zone).ifPresent(SimaoAggregate.Zone::hide);
    }

    public static void videoOnPause(String zone) {
        find(zone).ifPresent(SimaoAggregate.Zone::onPause);
    }

    public static void videoOnResume(String zone) {
        find(zone).ifPresent(SimaoAggregate.Zone::onResume);
    }

    private static Optional<SimaoAggregate.Zone> find(String zone) {
        // Wraps the map lookup so a name with no zone gives an empty Optional rather than null.
        // Every action goes through here.
        return Optional.ofNullable(zones.get(zone));
    }
}
