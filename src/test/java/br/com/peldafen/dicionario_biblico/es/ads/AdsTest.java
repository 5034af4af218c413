/*
 * Robolectric checks of where ads go and when the interstitial fires. ExitAppActivity loads a
 * medium banner into adView and DictionaryDetailActivity loads a banner into small_banner; with no
 * ad served, each container holds its AdView but stays invisible. A recent banner click under a
 * BANNER_SETUP cooldown keeps both containers empty. Opening entries from the alphabetic or
 * favourites list advances interstitial_counter. On the STEP_ADS-th opening the wait dialog
 * appears and the counter goes back to 1. setUp seeds the package-named preferences before any
 * screen is built.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.activity.AlphabeticListItemActivity;
import br.com.peldafen.dicionario_biblico.es.activity.DictionaryDetailActivity;
import br.com.peldafen.dicionario_biblico.es.activity.DictionaryFavoritesActivity;
import br.com.peldafen.dicionario_biblico.es.activity.ExitAppActivity;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;

/** Banners in the screens' ad containers and the interstitial on every Nth opening. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        AppHost.start();
        // Seeds a table name, current entry id 1 and selected letter "a" so the detail and list
        // screens have something to show.
        prefs.edit().putString("tableNameStringDictionary", "Dictionary").putInt("currentIdIntDictionary", 1)
                .putString("selectedChar", "a").commit();
    }

    private Intent entry() {
        // The detail screen is opened as if it came from the all-items list.
        return new Intent(app, DictionaryDetailActivity.class).putExtra("SOURCE_SCREEN", "ALL_ITEMS");
    }

    private static ViewGroup adContainer(Activity screen, int id) {
        return screen.findViewById(id);
    }

    @Test
    public void bannerAndMediumBannerLoadIntoTheirContainersAndHideWhenNoAdComes() {
        ViewGroup medium = adContainer(Robolectric.buildActivity(ExitAppActivity.class).setup().get(), R.id.adView);
        ViewGroup banner = adContainer(Robolectric.buildActivity(DictionaryDetailActivity.class, entry()).setup().get(), R.id.small_banner);
        // Each container gets exactly one AdView and is left INVISIBLE, because no ad arrives in
        // this environment.
        for (ViewGroup container : new ViewGroup[] {medium, banner}) {
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
            assertEquals(View.INVISIBLE, container.getVisibility());
        }
    }

    @Test
    public void bannersRestWhileTheClickCoolDownRuns() {
        long now = System.currentTimeMillis();
        // The last clicks are only 60 000 ms (one minute) old, so under the "30M" setting both
        // screens skip adding any AdView.
        prefs.edit().putString("BANNER_SETUP", "30M").putLong("LAST_BANNER_CLICK", now - 60_000)
                .putLong("LAST_MRECT_BANNER_CLICK", now - 60_000).commit();
        assertEquals(0, adContainer(Robolectric.buildActivity(ExitAppActivity.class).setup().get(), R.id.adView).getChildCount());
        assertEquals(0, adContainer(Robolectric.buildActivity(DictionaryDetailActivity.class, entry()).setup().get(), R.id.small_banner).getChildCount());
    }

    @Test
    public void everyThirdOpeningFromAListShowsTheWaitDialogThenOpensTheEntryWhenNoAdComes() {
        opensWithAnInterstitialEveryStep(() -> Robolectric.buildActivity(AlphabeticListItemActivity.class).setup().get(), R.id.SCHEDULE);
    }

    @Test
    public void favouritesCountTheirOpeningsFromTheFirst() {
        // Marking entry 1 as favourite gives the favourites list a row to click; the list then
        // shares the same interstitial counting as the alphabetic list.
        new DictionaryRepository(app, null).updateFavorite(1, true);
        opensWithAnInterstitialEveryStep(() -> Robolectric.buildActivity(DictionaryFavoritesActivity.class).setup().get(), R.id.list);
    }

    /**
     * Runs STEP_ADS openings, each from a freshly built list screen, and always expects the detail
     * screen to start. Before the last step there is no dialog and the counter equals opening + 1,
     * so it starts at 1; if STEP_ADS were 3, openings 1 and 2 would leave 2 and 3, and opening 3
     * would show the wait dialog and reset the counter to 1.
     */
    private void opensWithAnInterstitialEveryStep(Supplier<Activity> screen, int listId) {
        int step = Integer.parseInt(app.getString(R.string.STEP_ADS));
        for (int opening = 1; opening <= step; opening++) {
            Activity list = screen.get();
            shadowOf((ListView) list.findViewById(listId)).performItemClick(0);
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(DictionaryDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The latest dialog is kept across loop turns, so a null here also proves no earlier
            // opening showed one.
            AlertDialog wait = ShadowAlertDialog.getLatestAlertDialog();
            if (opening < step) {
                assertNull(wait);
                assertEquals(opening + 1, prefs.getInt("interstitial_counter", 0));
            } else {
                assertEquals(list.getString(R.string.wait), shadowOf(wait).getMessage().toString());
                // The wait dialog is already closed, since no interstitial loaded and the entry
                // opened anyway.
                assertFalse(wait.isShowing());
                assertEquals(1, prefs.getInt("interstitial_counter", 0));
            }
        }
    }
}
