/*
 * The first test reaches an entry's detail through the Z letter list and checks several
 * behaviours: paging between ids 1 and 45 without wrapping, the favourite star against the
 * repository, and night mode, font size and entry carried into a new detail instance. Back from
 * that instance must return to the letter list. The second test seeds the preferences and a
 * favourite directly, then opens the detail without going through the main screen. After clears
 * the endpoint system properties that Screens.mainScreen sets.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.peldafen.dicionario_biblico.es.util.LocalServer;

/** The entry detail: text, paging, favourite, night mode, font size and back to the letter list. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @After
    public void clearEndpoints() {
        Screens.clearEndpoints();
    }

    /**
     * Reads a TextView's text on the given detail screen.
     */
    private static String text(DictionaryDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's drawable shadow records the resource id a drawable was loaded from. Icons are
     * compared through that id because drawables are not comparable by value.
     */
    private static int resourceOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void detailPagesWithinIdsTogglesFavouriteKeepsNightModeAndFontAndGoesBack() throws Exception {
        // The server is closed once the main screen exists, since the later steps make no request
        // to it.
        try (LocalServer server = new LocalServer("/none", "")) {
            Screens.mainScreen(server).findViewById(R.id.z).performClick();
        }
        // Z holds a single entry, Zacarías, whose id is 45, the last id.
        ListView list = Screens.next(AlphabeticListItemActivity.class).findViewById(R.id.SCHEDULE);
        list.performItemClick(null, 0, 0);
        DictionaryDetailActivity detail = Screens.next(DictionaryDetailActivity.class);
        assertTrue(text(detail, R.id.detailContent).startsWith("45 - Zacarías\n"));
        assertTrue(text(detail, R.id.detailContent).contains("Sacerdote, esposo de Isabel"));
        // The footer reads "current id de total", here "45 de 45".
        assertEquals("45 de 45", text(detail, R.id.dictionary_detail_footer));
        // Paging right from the last entry must stay at 45, with no wrap to 1.
        detail.findViewById(R.id.arrow_right).performClick();
        assertEquals("45 de 45", text(detail, R.id.dictionary_detail_footer));
        // 50 clicks is more than the 44 needed to reach id 1, so this also checks that paging
        // stops at 1 instead of wrapping.
        for (int i = 0; i < 50; i++) {
            detail.findViewById(R.id.arrow_left).performClick();
        }
        assertEquals("1 de 45", text(detail, R.id.dictionary_detail_footer));
        assertTrue(text(detail, R.id.detailContent).startsWith("1 - 1 Reyes\n"));

        View star = detail.findViewById(R.id.favorite);
        assertEquals(R.drawable.staroff, resourceOf(star));
        star.performClick();
        assertEquals(R.drawable.staron, resourceOf(star));
        // A separate repository reads the stored favourite flag, proving the star click was
        // persisted and not only drawn.
        DictionaryRepository repository = new DictionaryRepository(detail, null);
        assertTrue(repository.getById(1).isFav());
        star.performClick();
        assertEquals(R.drawable.staroff, resourceOf(star));
        assertFalse(repository.getById(1).isFav());

        // The size is taken before the font button so the expected growth can be computed.
        float size = ((TextView) detail.findViewById(R.id.detailContent)).getTextSize();
        detail.findViewById(R.id.day_night_mode).performClick();
        detail.findViewById(R.id.increase_font).performClick();
        // A new detail instance, opened as if from the full list, must take its night mode, font
        // size and entry from what the first instance stored.
        DictionaryDetailActivity again = Robolectric.buildActivity(DictionaryDetailActivity.class,
                new Intent(detail, DictionaryDetailActivity.class).putExtra("SOURCE_SCREEN", "ALL_ITEMS")).setup().get();
        TextView content = again.findViewById(R.id.detailContent);
        assertEquals(R.drawable.moon, resourceOf(again.findViewById(R.id.day_night_mode)));
        assertEquals(Color.BLACK, ((ColorDrawable) content.getBackground()).getColor());
        // One press of increase_font adds 2 dp, converted to pixels with the screen density. For
        // example, at density 1.5 the size grows by 3 px.
        assertEquals(size + 2 * detail.getResources().getDisplayMetrics().density, content.getTextSize(), 0.01f);
        assertEquals("1 de 45", text(again, R.id.dictionary_detail_footer));

        // Back leads to the letter list for Z, matching the "Z" stored under selectedChar, even
        // though this instance was opened with ALL_ITEMS.
        again.getOnBackPressedDispatcher().onBackPressed();
        AlphabeticListItemActivity letterList = Screens.next(AlphabeticListItemActivity.class);
        assertEquals("Z", letterList.getSupportActionBar().getTitle().toString());
        assertEquals("Z", new SharedPreferencesUtils(detail).getString("selectedChar", ""));
    }

    /**
     * With titles hidden, the star must be recomputed for each entry reached by paging.
     */
    @Test
    public void starFollowsThePagedEntryWhenTitlesAreHidden() {
        // No main screen is opened here, so the providers have to be set up directly.
        AppHost.start();
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(RuntimeEnvironment.getApplication());
        // These seeded keys are the ones the detail reads: the table, the current id 1 and the
        // hidden-titles option.
        prefs.putString2("tableNameStringDictionary", "Dictionary");
        prefs.putInt2("currentIdIntDictionary", 1);
        prefs.putBoolean2("showTitleInDetailbooleanDictionary", false);
        // Only entry 1 is marked favourite, so entry 2, reached by one page right, must show the
        // empty star.
        new DictionaryRepository(RuntimeEnvironment.getApplication(), null).updateFavorite(1, true);
        DictionaryDetailActivity detail = Robolectric.buildActivity(DictionaryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DictionaryDetailActivity.class).putExtra("SOURCE_SCREEN", "ALL_ITEMS")).setup().get();
        assertEquals(R.drawable.staron, resourceOf(detail.findViewById(R.id.favorite)));
        detail.findViewById(R.id.arrow_right).performClick();
        assertEquals(R.drawable.staroff, resourceOf(detail.findViewById(R.id.favorite)));
    }
}
