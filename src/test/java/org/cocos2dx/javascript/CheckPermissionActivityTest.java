/*
 * Tests the launch screen that asks for privacy consent before starting the game. On a first
 * launch it shows the consent dialog: agreeing starts AppActivity and finishes the screen, and
 * exiting ends the process. A launch with consent already saved shows a splash and starts the game
 * after a delay. Consent lives in the "privacy" SharedPreferences, which start empty in each
 * Robolectric test, so only the test that writes them first skips the dialog.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CheckPermissionActivityTest {

    private static void assertStartsGame(CheckPermissionActivity activity) {
        // The game counts as started when the next started activity targets AppActivity and this
        // screen is finishing.
        assertEquals(AppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The game starts once the delay has passed (the host's clock moves a few ms as views are laid out). */
    private static void assertStartsGameAfter(CheckPermissionActivity activity, long millis) {
        // Stops 100 ms short of the delay and checks that nothing has started yet, then moves the
        // last 100 ms. For 1500, the checks come at 1400 ms and at 1500 ms, and the margin absorbs
        // the few milliseconds the clock moves during layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis - 100));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertStartsGame(activity);
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchAsksForPrivacyAndAgreeStartsTheGame() {
        CheckPermissionActivity activity = Robolectric.setupActivity(CheckPermissionActivity.class);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        assertStartsGame(activity);

        // Clearing the dialog record lets the second launch show whether it opened a dialog. The
        // consent saved by agreeing makes it skip one.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(CheckPermissionActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitEndsTheProcessWithoutStartingTheGame() {
        CheckPermissionActivity activity = Robolectric.setupActivity(CheckPermissionActivity.class);
        // The exit is caught here, so that it ends the test instead of the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                // Carries the status in the message, so the assertion can check that exit was
                // called with 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertEquals("exit 0", assertThrows(SecurityException.class,
                    () -> click(AlertDialog.BUTTON_NEGATIVE)).getMessage());
        } finally {
            // Restored in finally, so a failed assertion does not leave exits blocked for the rest
            // of the run.
            System.setSecurityManager(null);
        }
        // Exiting must not have started the game.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void acceptedBeforeShowsTheSplashThenStartsTheGame() {
        // commit writes synchronously, so the consent is stored before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy", Context.MODE_PRIVATE)
                .edit().putBoolean("accepted", true).commit();
        CheckPermissionActivity activity = Robolectric.setupActivity(CheckPermissionActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The splash is the one view added to the content frame.
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertStartsGameAfter(activity, 1500);
    }

    @Test
    public void showSplash2WaitsForTheCallersDelay() {
        CheckPermissionActivity activity = Robolectric.setupActivity(CheckPermissionActivity.class);
        // Called on a first-launch screen with the consent dialog still open, the game still
        // starts once the given 3000 ms have passed.
        activity.ShowSplash2(3000);
        assertStartsGameAfter(activity, 3000);
    }
}
