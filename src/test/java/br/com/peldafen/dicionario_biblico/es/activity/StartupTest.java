/*
 * Robolectric checks, under the Spanish locale, of the start chain from the terms screen to the
 * dictionary. PrivacyPolicyActivity shows an icon for about two seconds and then the terms.
 * Agreeing stores ACCEPT and opens OpenAdSplashActivity, unless IS_GDPR_AREA is set. The splash
 * gathers consent, tries to load an ad and, when its countdown ends, opens DictionaryActivity and
 * writes the dictionary options. The app's onStart hook asks for an app-open ad only when the
 * current screen is not the start or exit screen. The checks read state through the package-named
 * preferences, the shadow application's queue of started activities, and the AppOpenAdManager log
 * tag.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.service.GoogleMobileAdsConsentManager;

/** The start: terms on the first run, consent, the ad splash, and the app-open ad on return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class StartupTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the screens write ACCEPT, IS_GDPR_AREA and the dictionary options
     * into, so the checks can read or seed them directly.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        AppHost.start();
    }

    /**
     * Pops the next intent from the shadow application's started-activity queue, so each call
     * consumes one entry; null means no screen was started since the last pop.
     */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Builds the terms screen up to resumed and checks both phases: right after setup only the
     * icon is present and there is no agree button, and after two seconds of main-looper time the
     * icon is gone. Callers can then click the terms' views.
     */
    private PrivacyPolicyActivity termsScreen() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.icon));
        assertNull(activity.findViewById(R.id.i_agree_btn));
        // Advancing the main looper clock by two seconds runs the delayed post that swaps the icon
        // for the terms; without it i_agree_btn would still be missing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(activity.findViewById(R.id.icon));
        return activity;
    }

    @Test
    public void firstStartShowsTheTermsWhoseLinksOpenTheirPagesAndAgreeOpensTheAdSplash() {
        PrivacyPolicyActivity activity = termsScreen();

        activity.findViewById(R.id.privacy_policy).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(activity.getString(R.string.privacy_policy), page.getStringExtra("WEBVIEW_TITLE"));
        // The link URL is the string resource with the language code appended, here "es" from the
        // @Config qualifier.
        assertEquals(activity.getString(R.string.privacy_policy_url) + "es", page.getStringExtra("WEBVIEW_URL"));
        activity.findViewById(R.id.term_of_service).performClick();
        page = shadowOf(app).getNextStartedActivity();
        assertEquals(activity.getString(R.string.terms_of_service_url) + "es", page.getStringExtra("WEBVIEW_URL"));

        // Agreeing persists ACCEPT, starts the ad splash and finishes the terms screen.
        activity.findViewById(R.id.i_agree_btn).performClick();
        assertTrue(prefs.getBoolean("ACCEPT", false));
        assertEquals(OpenAdSplashActivity.class.getName(), nextScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeInTheGdprAreaAsksForConsentInsteadOfOpeningTheAdSplash() {
        PrivacyPolicyActivity activity = termsScreen();
        // The flag is written after the terms are shown and before the click, so it must be read
        // at click time for the branch to change.
        prefs.edit().putBoolean("IS_GDPR_AREA", true).commit();
        activity.findViewById(R.id.i_agree_btn).performClick();
        assertTrue(prefs.getBoolean("ACCEPT", false));
        // No screen is started and the terms stay open, even though ACCEPT is still stored.
        assertNull(nextScreen());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void laterStartSkipsTheTerms() {
        // With ACCEPT already stored, the screen forwards to the splash during setup itself, with
        // no looper idling needed.
        prefs.edit().putBoolean("ACCEPT", true).commit();
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(OpenAdSplashActivity.class.getName(), nextScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adSplashCountsDownGathersConsentAsksForTheAdAndOpensTheDictionaryWithItsOptions() {
        OpenAdSplashActivity splash = Robolectric.buildActivity(OpenAdSplashActivity.class).setup().get();
        // After one second the splash shows its wait text, consent allows ad requests, and the ad
        // load has already failed because no ad is served here, yet nothing has been opened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(splash.getString(R.string.please_wait_for_loading), ((TextView) splash.findViewById(R.id.wait)).getText().toString());
        assertTrue(GoogleMobileAdsConsentManager.getInstance(app).canRequestAds());
        assertTrue(logged("onAdFailedToLoad"));
        assertNull(nextScreen());

        // Eight more seconds (nine in all) let the countdown end; the app-open manager logs that
        // no ad is ready, and the splash moves on to the dictionary.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertTrue(logged("not ready yet"));
        assertEquals(DictionaryActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
        assertEquals("Dictionary", prefs.getString("tableNameStringDictionary", null));
        assertEquals(splash.getString(R.string.app_name), prefs.getString("appNameStringDictionary", null));
        // The options are stored under keys built from the option name, its type and the
        // "Dictionary" suffix; the icon id is kept as a string, while the app name id is kept as
        // an int.
        assertEquals(R.string.app_name, prefs.getInt("appNameResourceIdIntDictionary", 0));
        assertEquals(Integer.toString(R.drawable.icon_object), prefs.getString("iconResourceIdStringDictionary", null));
        assertTrue(prefs.getBoolean("showTitleNumbersbooleanDictionary", false));
        // The default true makes this a real check: only a stored false can pass.
        assertFalse(prefs.getBoolean("hideDirectionalButtonsbooleanDictionary", true));
    }

    @Test
    public void returningToTheForegroundAsksForTheAppOpenAdExceptOnTheStartAndExitScreens() {
        // Gathering consent with ExitAppActivity makes the exit screen the current one; idling
        // finishes the consent flow and clearing the log leaves only onStart's messages.
        GoogleMobileAdsConsentManager.getInstance(app).gatherConsent(
                Robolectric.buildActivity(ExitAppActivity.class).setup().get(), error -> { });
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();
        ((MyApplication) app).onStart(ProcessLifecycleOwner.get());
        // Nothing is logged, so no app-open ad was attempted while the exit screen was current.
        assertFalse(logged("not ready yet"));

        // Once SettingsActivity is the current screen, the same onStart call does attempt the ad
        // and logs that it is not ready.
        Robolectric.buildActivity(SettingsActivity.class).setup();
        ShadowLooper.idleMainLooper();
        ShadowLog.clear();
        ((MyApplication) app).onStart(ProcessLifecycleOwner.get());
        assertTrue(logged("not ready yet"));
    }

    /**
     * The AppOpenAdManager log entries build up until ShadowLog.clear(), so a match may come from
     * any earlier step of the same check.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(item -> item.msg.contains(text));
    }
}
