/*
 * Robolectric checks of InAppReviewUtil and InAppUpdateUtil. The review helper counts spaced runs
 * in "inapp_review_prefs" (exec_count, last_try_ts, review_completed) and asks Play for a review
 * once the count reaches the threshold passed in. Play requests are counted through PlayCore log
 * lines. The update helper, built in the mode this check uses, works with a FakeAppUpdateManager,
 * shows the install snackbar for a downloaded update, and its install action shows the fake's
 * install splash.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The Play in-app review prompt and the flexible in-app update. */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndUpdateTest {

    @Test
    public void reviewIsRequestedOnlyAfterEnoughSpacedRunsAndNeverAfterCompletion() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("inapp_review_prefs", 0);

        // The first run is counted; the immediate second one falls inside the cooldown, so the
        // count stays at 1 and Play is not asked.
        InAppReviewUtil.maybeRequestReview(activity, 2);
        InAppReviewUtil.maybeRequestReview(activity, 2); // inside the cooldown: not counted
        assertEquals(1, prefs.getInt("exec_count", 0));
        assertEquals(0, playReviewRequests());

        // Moving the last try 31 seconds back puts the next run past the cooldown; that run brings
        // the count to 2, the threshold, and Play is asked once.
        prefs.edit().putLong("last_try_ts", System.currentTimeMillis() - 31_000).commit();
        InAppReviewUtil.maybeRequestReview(activity, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, prefs.getInt("exec_count", 0));
        // Play is asked for the review (its store app is absent here, so it answers with an error).
        assertEquals(1, playReviewRequests());

        // Once review_completed is set, nothing more is counted or requested, even with
        // last_try_ts reset to 0.
        prefs.edit().putBoolean("review_completed", true).putLong("last_try_ts", 0).commit();
        InAppReviewUtil.maybeRequestReview(activity, 2);
        assertEquals(2, prefs.getInt("exec_count", 0));
        assertEquals(1, playReviewRequests());
    }

    /**
     * Each Play review request leaves a PlayCore log line naming requestInAppReview, so the count
     * of those lines is the number of requests.
     */
    private static long playReviewRequests() {
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(log -> log.msg.contains("requestInAppReview")).count();
    }

    @Test
    public void downloadedUpdateShowsInstallBarThatCompletesTheUpdate() throws Exception {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        InAppUpdateUtil update = new InAppUpdateUtil(activity, true);
        // Idling lets the update status reach the activity, which then shows the snackbar.
        ShadowLooper.idleMainLooper();

        TextView bar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.update_ready_to_install), bar.getText().toString());
        TextView install = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(activity.getString(R.string.install_now), install.getText().toString());

        install.performClick();
        // Reads the private manager by reflection to check that the install click reached the fake
        // and that it now shows its install splash.
        Field field = InAppUpdateUtil.class.getDeclaredField("updateManager");
        field.setAccessible(true);
        assertTrue(((FakeAppUpdateManager) field.get(update)).isInstallSplashScreenVisible());
    }
}
