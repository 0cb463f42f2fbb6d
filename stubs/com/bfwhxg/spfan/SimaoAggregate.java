// Stand-in for the ad aggregation SDK: no network and no ad platform run here. The remote configs
// come from the platforms registered (none: the refresh fails); a video or interstitial shows as
// a plain placeholder dialog and a banner as a plain placeholder view.
package com.bfwhxg.spfan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

public class SimaoAggregate {
    public enum ZoneType { Video, Banner, Interstitial }

    public enum ErrorType { NoFill }

    public static class Logger {
        public void log(String message) {
            Log.d("SimaoAggregate", message);
        }
    }

    private static final SimaoAggregate INSTANCE = new SimaoAggregate();
    private static final Logger LOGGER = new Logger();

    public ISimaoAggregateDelegate delegate;
    private final Set<String> platforms = new LinkedHashSet<>();

    public static SimaoAggregate instance() {
        return INSTANCE;
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public void init(Context context, String appId) {
        LOGGER.log("init " + appId);
    }

    public void registerPlatform(String platform) {
        platforms.add(platform);
    }

    public void refreshRemoteConfigs() {
        if (platforms.isEmpty()) {
            delegate.onRefreshRemoteConfigFailed("no platform registered");
        } else {
            delegate.onRefreshRemoteConfigSucccess();
        }
    }

    public Zone createZone(String name, ZoneType type, Activity activity) {
        return new Zone(name, type, activity);
    }

    public class Zone {
        private final String name;
        private final ZoneType type;
        private final Activity activity;
        private TextView banner;

        Zone(String name, ZoneType type, Activity activity) {
            this.name = name;
            this.type = type;
            this.activity = activity;
        }

        public void show() {
            activity.runOnUiThread(this::showOnUiThread);
        }

        private void showOnUiThread() {
            final SimaoPlatformConfig config = new SimaoPlatformConfig();
            config.zoneType = type;
            delegate.onAdDisplay(config);
            if (type == ZoneType.Banner) {
                if (banner == null) {
                    banner = new TextView(activity);
                    banner.setText("广告 " + name);
                    banner.setTextColor(Color.WHITE);
                    banner.setBackgroundColor(Color.rgb(21, 101, 192));
                    banner.setGravity(Gravity.CENTER);
                    activity.addContentView(banner, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
                }
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle("广告").setMessage(name).setCancelable(false)
                    .setPositiveButton(type == ZoneType.Video ? "看完" : "关闭",
                            (dialog, which) -> delegate.onAdComplete(config));
            if (type == ZoneType.Video) {
                builder.setNegativeButton("跳过", (dialog, which) -> delegate.onAdSkipped(config));
            }
            builder.show();
        }

        public void hide() {
            if (banner != null) {
                ((ViewGroup) banner.getParent()).removeView(banner);
                banner = null;
            }
        }

        public void onPause() {
            LOGGER.log(name + " onPause");
        }

        public void onResume() {
            LOGGER.log(name + " onResume");
        }
    }
}
