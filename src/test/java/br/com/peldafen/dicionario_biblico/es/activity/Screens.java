package br.com.peldafen.dicionario_biblico.es.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.util.LocalServer;

/** Test helper: reaches the app's screens the way the app does. */
final class Screens {

    private Screens() {
    }

    /**
     * Runs the ad splash until it stores the display options and opens the main screen, with the
     * promotion and notification endpoints pointed at the given local server; returns that screen.
     */
    static DictionaryActivity mainScreen(LocalServer server) {
        System.setProperty("promotion_url", server.url("/promotion.json"));
        System.setProperty("notification_url", server.url("/notification.json"));
        AppHost.start();
        Robolectric.buildActivity(OpenAdSplashActivity.class).setup();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        return next(DictionaryActivity.class);
    }

    /** Starts the screen that the app asked for last, checking that it is the expected one. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clearEndpoints() {
        System.clearProperty("promotion_url");
        System.clearProperty("notification_url");
        System.clearProperty("base_url_server");
    }
}
