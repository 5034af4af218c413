/*
 * Robolectric checks of the three notification paths. JsonNotificationScheduler enqueues
 * JsonNotificationWorker as unique periodic work. The worker fetches JSON from the URL in the
 * notification_url system property, here a LocalServer, and remembers the last posted date in
 * "prefs_notificacao". MyFirebaseMessagingService turns a push with a body into a notification
 * that opens PrivacyPolicyActivity with the push's data. LanguageTopicManager subscribes to a
 * topic named after the device language, with "en" as the fallback.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.activity.MyFirebaseMessagingService;
import br.com.peldafen.dicionario_biblico.es.activity.PrivacyPolicyActivity;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Notifications: the periodic remote one, push messages and the language topic. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void clearEndpoint() {
        // Clears the property so a later check does not reach a server that has already stopped.
        System.clearProperty("notification_url");
    }

    @Test
    public void scheduledWorkerPostsEachCampaignDateOnceAndRetriesFailedDownload() throws Exception {
        AppHost.start();
        JsonNotificationScheduler.schedulePeriodicNotifications(app, 24);
        // Exactly one unique work entry exists, and WorkManager's automatic worker-class tag shows
        // it runs JsonNotificationWorker.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notificacao-json-trabalho").get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(JsonNotificationWorker.class.getName()));

        // Granting POST_NOTIFICATIONS lets the worker post on platform levels that require the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The campaign sits under "all" with an English title, which the worker picks under the
        // default locale since this check sets no qualifier.
        String json = "{\"all\":{\"date\":\"01/01/2020\",\"title-en\":\"Novedad\",\"message-en\":\"Nuevas entradas\"}}";
        try (LocalServer server = new LocalServer("/notification.json", json)) {
            System.setProperty("notification_url", server.url("/notification.json"));
            assertEquals(Result.success(), newWorker().doWork());
            assertEquals(1, shadowOf(notifications).size());
            Notification posted = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("Novedad", posted.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("01/01/2020", app.getSharedPreferences("prefs_notificacao", 0).getString("ultima_data", null));

            // A second run with the same date still succeeds but posts nothing, because that date
            // is already stored.
            notifications.cancelAll();
            assertEquals(Result.success(), newWorker().doWork());
            assertEquals(0, shadowOf(notifications).size());

            // A path the server answers with 404 makes the download fail, and the worker asks to
            // be retried.
            System.setProperty("notification_url", server.url("/missing.json"));
            assertEquals(Result.retry(), newWorker().doWork());
        }
    }

    /**
     * Builds the parameters by hand with a direct executor (Runnable::run), so doWork runs on the
     * calling thread without WorkManager.
     */
    private JsonNotificationWorker newWorker() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new JsonNotificationWorker(app, params);
    }

    @Test
    public void pushMessageWithBodyPostsNotificationThatOpensTheStart() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A push with a body posts one notification whose content intent targets the start screen
        // and carries the push's url and activity values.
        service.onMessageReceived(message("Palabra del día", "Ábside"));
        assertEquals(1, shadowOf(notifications).size());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Palabra del día", posted.extras.getString(Notification.EXTRA_TITLE));
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(PrivacyPolicyActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://example.com/novedad", opens.getStringExtra("url"));
        assertEquals("WebViewActivity", opens.getStringExtra("activity"));

        notifications.cancelAll();
        // Without a body, nothing is posted.
        service.onMessageReceived(message("Palabra del día", null));
        assertEquals(0, shadowOf(notifications).size());
    }

    /**
     * Title and body go under the gcm.notification keys, from which RemoteMessage builds its
     * notification part; url and activity go in as plain data entries.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.notification.title", title);
        if (body != null) {
            bundle.putString("gcm.notification.body", body);
        }
        bundle.putString("url", "https://example.com/novedad");
        bundle.putString("activity", "WebViewActivity");
        return new RemoteMessage(bundle);
    }

    @Test
    @Config(qualifiers = "es")
    public void languageTopicAsksFirebaseForTheDeviceLanguage() throws Exception {
        AppHost.start();
        LanguageTopicManager.subscribeToLanguageTopic(app);
        // Firebase Messaging keeps the pending subscription until its server confirms it (never, here).
        SharedPreferences pending = app.getSharedPreferences("com.google.android.gms.appid", 0);
        // With the "es" qualifier, the subscription appears in Firebase's queue as "S!es"; await
        // keeps the looper running while Firebase works in the background.
        LocalServer.await(() -> pending.getString("topic_operation_queue", "").contains("S!es"));

        // A French default locale maps to "en".
        Locale.setDefault(Locale.FRENCH);
        assertEquals("en", LanguageTopicManager.getLanguageCode());
    }
}
