/*
 * Launch screen that shows the splash layout and then opens AppActivity only once privacy consent
 * is settled. If consent was already given, it waits 1500 ms; otherwise the agree callback opens
 * AppActivity. Exiting the dialog ends the process.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zy.privacy.IPrivacyDialogDelegate;
import com.zy.privacy.PrivacyAdapter;

import org.cocos2d.demo.R;

public class CheckPermissionActivity extends Activity
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        initApp();
	}

    private void initApp()
    {
        Log.e("applicationId", "华为");
        setContentView(R.layout.activity_splash_one);
        Log.d("yyyyyyy", "加载启动界面 ");
        // Privacy already accepted: show the splash briefly, otherwise ask first
        if(PrivacyAdapter.instance().isCheckPrivacy(this))
        {
            // The no-argument Handler binds to the current thread's looper, so when called from
            // onCreate the runnable runs on the main thread after 1500 ms.
            new Handler().postDelayed(new Runnable() {
                public void run()
                {
                    startActivity(new Intent(CheckPermissionActivity.this, AppActivity.class));
                    // Finishing removes this screen from the back stack, so Back from AppActivity
                    // does not return to the splash.
                    finish();
                }
            }, 1500);
        }
        else
        {
            PrivacyAdapter.instance().showPrivacy(this, new IPrivacyDialogDelegate() {
                @Override
                public void onExitButtonClicked()
                {
                    // Ends the whole process, not only this activity.
                    System.exit(0);
                }

                @Override
                public void onAgreeButtonClicked()
                {
                    startActivity(new Intent(CheckPermissionActivity.this, AppActivity.class));
                    finish();
                }
            });
        }
	}

    /**
     * Same splash-then-launch sequence as the accepted branch, with the delay given in
     * milliseconds.
     */
    void ShowSplash2(int mill)
    {
        setContentView(R.layout.activity_splash_one);
        new Handler().postDelayed(new Runnable() {
            public void run()
            {
                startActivity(new Intent(CheckPermissionActivity.this, AppActivity.class));
                finish();
            }
        }, mill);
    }

	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
