/*
 * Runs under the "es" qualifier, so the policy and terms links must be the base URL resource with
 * "es" appended. The settings test checks the following: a screen_view event appears in the
 * FirebaseAnalytics log, each link opens a WebViewActivity that loads exactly the URL it was
 * given, and the consent button shows a warning. The exit test checks that share and rate start
 * the expected intents without finishing the screen, and that "no" and "yes" both finish it. Only
 * "no" starts the main screen again.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.R;

/** The settings screen (policy links, consent update) and the exit screen (exit, back, share, rate). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class SettingsAndExitTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test builds activities directly, so the providers must be set up before each one.
        AppHost.start();
    }

    @Test
    public void settingsOpensThePolicyPagesAndWarnsWhenTheConsentFormIsNotAvailable() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The screen_view event is checked through the log lines that Robolectric captures under
        // the FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.startsWith("logEvent screen_view") && log.msg.contains("SettingsActivity screen")));
        settings.findViewById(R.id.privacy_policy_txtVw).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(settings.getString(R.string.privacy_policy), page.getStringExtra("WEBVIEW_TITLE"));
        assertEquals(settings.getString(R.string.privacy_policy_url) + "es", page.getStringExtra("WEBVIEW_URL"));
        // A WebViewActivity built from the same intent must use the title extra for its bar and
        // load the URL extra unchanged.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals(settings.getString(R.string.privacy_policy), web.getSupportActionBar().getTitle().toString());
        assertEquals(page.getStringExtra("WEBVIEW_URL"), shadowOf((WebView) web.findViewById(R.id.web_view_content)).getLastLoadedUrl());
        settings.findViewById(R.id.terms_of_service_txtVw).performClick();
        assertEquals(settings.getString(R.string.terms_of_service_url) + "es",
                shadowOf(app).getNextStartedActivity().getStringExtra("WEBVIEW_URL"));

        // Here the consent form cannot be obtained, so the button must show a warning dialog with
        // setting_not_available.
        settings.findViewById(R.id.updateConsent).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(warning.isShowing());
        assertEquals(settings.getString(R.string.warning), shadowOf(warning).getTitle().toString());
        assertEquals(settings.getString(R.string.setting_not_available), shadowOf(warning).getMessage().toString());
    }

    @Test
    public void exitScreenExitsReturnsSharesAndRates() {
        ExitAppActivity exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();

        // Share starts a chooser that wraps the real intent. Its text is the app name, a colon, a
        // new line, the store page for this package, and ends with the publisher link.
        exit.findViewById(R.id.shareThisApp).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(exit.getString(R.string.app_name) + ":\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName()));
        assertTrue(text, text.endsWith(exit.getString(R.string.url_publisher_app_store)));

        exit.findViewById(R.id.rateUs).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), store.getData());
        assertFalse(exit.isFinishing());

        // "no" goes back to the main screen and finishes the exit screen.
        exit.findViewById(R.id.no).performClick();
        assertEquals(DictionaryActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exit.isFinishing());

        // A new instance is needed because the first one is already finishing.
        ExitAppActivity again = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        again.findViewById(R.id.yes).performClick();
        assertTrue(again.isFinishing());
        // "yes" finishes without starting anything; earlier intents were already taken, so the
        // queue is empty.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
