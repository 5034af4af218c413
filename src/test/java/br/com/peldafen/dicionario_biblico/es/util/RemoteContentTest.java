/*
 * Robolectric checks of content read from servers, with their URLs taken from the more_apps_url
 * and promotion_url system properties and pointed at a LocalServer. The more-apps URL holds a
 * "?locale?" placeholder. The server only answers /apps_en.json, so the list fills only if the
 * placeholder becomes "en". The app's own package is dropped from the list, and with no network a
 * snackbar appears instead. A due promotion for "all" opens a dialog with the Spanish title and
 * stores its date under a language key, so the same campaign is not shown twice.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.activity.MoreAppsActivity;
import br.com.peldafen.dicionario_biblico.es.model.Suggestion;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Content read from servers: the more-apps list and the in-app promotion dialog. */
@RunWith(RobolectricTestRunner.class)
public class RemoteContentTest {

    @After
    public void clearEndpoints() {
        // Clears both properties so later checks do not reach a server that has already stopped.
        System.clearProperty("more_apps_url");
        System.clearProperty("promotion_url");
    }

    @Test
    public void moreAppsListsOtherAppsAndShowsBarWhenOffline() throws Exception {
        String json = "[{\"package\":\"br.com.peldafen.dicionario_biblico.es\",\"name\":\"Este\",\"image\":\"\",\"description\":\"propia\"},"
                + "{\"package\":\"com.example.otra\",\"name\":\"Otra app\",\"image\":\"\",\"description\":\"Una app amiga\"}]";
        try (LocalServer server = new LocalServer("/apps_en.json", json)) {
            System.setProperty("more_apps_url", server.url("/apps_?locale?.json"));
            MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
            ListView list = activity.findViewById(R.id.list);
            // The list fills on a background thread, so await pumps the looper until the adapter
            // has rows.
            LocalServer.await(() -> list.getAdapter().getCount() > 0);
            // Two apps are served, but the entry with this app's own package is dropped, leaving
            // one.
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("Otra app", ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals("Una app amiga", ((TextView) row.findViewById(R.id.text)).getText().toString());
            Suggestion other = (Suggestion) list.getAdapter().getItem(0);
            assertEquals("Otra app", other.getTitle());
            assertEquals("com.example.otra", other.getPackageName());
        }

        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen treat itself as offline, and it shows the
        // snackbar instead of loading.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MoreAppsActivity offline = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        TextView bar = offline.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(bar);
        assertEquals(app.getString(R.string.no_internet_connection), bar.getText().toString());
    }

    @Test
    @Config(qualifiers = "es")
    public void dueCampaignOpensPromotionDialogOnce() throws Exception {
        // The second promotion names another package; since the latest dialog carries "App nueva",
        // that promotion produced no later dialog.
        String json = "{\"promotions\":[{\"package\":\"all\",\"date\":\"01/01/2020\","
                + "\"url\":\"https://play.google.com/store/apps/details?id=com.example.otra\","
                + "\"title-en\":\"New app\",\"title-es\":\"App nueva\",\"appName-es\":\"Otra app\"},"
                + "{\"package\":\"com.example.ajena\",\"date\":\"02/01/2020\",\"title-es\":\"Ajena\"}]}";
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        try (LocalServer server = new LocalServer("/promotion.json", json)) {
            System.setProperty("promotion_url", server.url("/promotion.json"));
            InAppCampaignPromotionUtil.checkAndShowPromotion(activity, null);
            finishChecks();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            assertEquals("App nueva", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
            // The shown date is stored under a key ending in the language code, so each language
            // has its own record.
            assertEquals("01/01/2020", activity.getSharedPreferences(activity.getPackageName(), 0).getString("promo_date_es", null));

            // Resetting drops the first dialog, so a null afterwards refers only to the second
            // check.
            ShadowAlertDialog.reset();
            InAppCampaignPromotionUtil.checkAndShowPromotion(activity, null);
            finishChecks();
            // The stored date matches the campaign, so the second check opens no dialog.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    /** Waits until the util's single worker thread has run every queued check, then lets the dialog post run. */
    private static void finishChecks() throws Exception {
        // Reads the private static executor by reflection; an empty task submitted after the
        // checks completes only after them, and the ten-second get() limit fails the check if they
        // hang.
        Field field = InAppCampaignPromotionUtil.class.getDeclaredField("executor");
        field.setAccessible(true);
        ((ExecutorService) field.get(null)).submit(() -> { }).get(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
    }
}
