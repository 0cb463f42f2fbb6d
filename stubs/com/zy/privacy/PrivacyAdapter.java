// Replacement for the privacy-consent library: the player's consent is kept in SharedPreferences.
package com.zy.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public class PrivacyAdapter {
    private static final PrivacyAdapter INSTANCE = new PrivacyAdapter();

    public static PrivacyAdapter instance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("privacy", Context.MODE_PRIVATE);
    }

    /** Whether the player has accepted the privacy policy. */
    public boolean isCheckPrivacy(Context context) {
        return prefs(context).getBoolean("accepted", false);
    }

    public void showPrivacy(final Activity activity, final IPrivacyDialogDelegate delegate) {
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    prefs(activity).edit().putBoolean("accepted", true).apply();
                    delegate.onAgreeButtonClicked();
                })
                .setNegativeButton("退出", (dialog, which) -> delegate.onExitButtonClicked())
                .show();
    }
}
