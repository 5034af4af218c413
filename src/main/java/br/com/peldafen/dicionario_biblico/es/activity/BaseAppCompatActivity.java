/*
 * Common base for activities: registers a back-press callback that forwards to the overridable
 * handleBackPress, keeps the screen on, and logs a Firebase Analytics screen_view event after
 * creation. It also supplies a lazily created preferences helper and the theme color, which is the
 * stored THEME_COLOR, or R.color.theme when the stored value is 0.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private SharedPreferencesUtils preferencesUtils;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Does nothing by default; because the callback registered in onCreate is always enabled, the
     * system's default back handling, such as finishing the activity, does not run unless a
     * subclass does it here.
     */
    public void handleBackPress() {
    }

    public final SharedPreferencesUtils getPreferencesUtils() {
        if(this.preferencesUtils == null) {
            this.preferencesUtils = new SharedPreferencesUtils(this);
        }
        return this.preferencesUtils;
    }
    
    /**
     * A stored 0 counts as unset, so a saved color whose int value is exactly 0 falls back to the
     * resource color.
     */
    public int getThemeColor() {
        final int DEFAULT_COLOR = getResources().getColor(R.color.theme);
        final int THEME_COLOR = getPreferencesUtils().getInt("THEME_COLOR", 0);
        final int color = (THEME_COLOR == 0 ? DEFAULT_COLOR : THEME_COLOR);
        return color;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tying the callback to this activity's lifecycle removes it when the activity is
        // destroyed.
        this.getOnBackPressedDispatcher().addCallback(this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleBackPress();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        ScreenUtils.keepScreenOn(this);

        // A failure to get the instance is caught so startup goes on; firebaseAnalytics then stays
        // null, and the try in logScreenView catches the resulting failure.
        try {
            // Obtain the FirebaseAnalytics instance.
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
        }
        logScreenView();
    }

    /**
     * The "screen_view" event carries the activity's local class name, with " screen" appended for
     * the screen name.
     */
    private void logScreenView() {
        try {
            String name = this.getLocalClassName();
            String title = name + " screen";
            Bundle bundle = new Bundle();
            bundle.putString("screen_class", name);
            bundle.putString("screen_name", title);
            firebaseAnalytics.logEvent("screen_view", bundle);
        } catch (Exception e) {
        }
    }
}
