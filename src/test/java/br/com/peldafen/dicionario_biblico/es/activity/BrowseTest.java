/*
 * Each test opens the main screen through Screens.mainScreen with a local server built for the
 * path "/none" and an empty body, and After closes it and clears the endpoint properties. The
 * tests read list contents from the adapters' Dictionary items rather than from row views. They
 * check the sample data: letter lists ignore accents both when grouping and when sorting, and the
 * full list labels each topic with its number. Opening an entry from any list must select that
 * entry's id, not the row position.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.lanlelin.utils.widget.CustomDialog;
import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.fragment.AlphabetIndexesFragment;
import br.com.peldafen.dicionario_biblico.es.fragment.DictionaryItemListFragment;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.peldafen.dicionario_biblico.es.util.LocalServer;

/** From the main screen: the letter index and the full list lead to the entries and their detail. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Endpoint server for the promotion and notification URLs; a new one is made for each test.
     */
    private LocalServer server;
    /**
     * Main screen reached through the ad splash, rebuilt before each test.
     */
    private DictionaryActivity main;

    @Before
    public void openMainScreen() throws Exception {
        // Screens.mainScreen points the promotion and notification system properties at this
        // server.
        server = new LocalServer("/none", "");
        main = Screens.mainScreen(server);
    }

    @After
    public void close() {
        server.close();
        // System properties are shared by the whole JVM, so clearing them keeps one test's
        // endpoints out of the next.
        Screens.clearEndpoints();
    }

    /**
     * Reads topics straight from the adapter, so the result reflects the current filter without
     * needing any layout.
     */
    private static List<String> topics(ListView list) {
        List<String> topics = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            topics.add(((Dictionary) list.getAdapter().getItem(i)).getTopic());
        }
        return topics;
    }

    /**
     * Clicks a letter button on the main screen and builds the activity it started. Screens.next
     * fails if the app started a different screen.
     */
    private AlphabeticListItemActivity letter(int button) {
        main.findViewById(button).performClick();
        return Screens.next(AlphabeticListItemActivity.class);
    }

    @Test
    public void mainScreenShowsTheIndexReachesTheOtherScreensAndBackGoesToExit() {
        // The main container must hold the letter index after startup.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AlphabetIndexesFragment);
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Screens.next(SettingsActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_more_apps);
        Screens.next(MoreAppsActivity.class);
        shadowOf(main).clickMenuItem(R.id.menu_rate);
        // The rating item starts a link whose data ends with "id=" and the package name.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=" + main.getPackageName()));
        // Back on the main screen does not finish silently; it must start ExitAppActivity.
        main.getOnBackPressedDispatcher().onBackPressed();
        Screens.next(ExitAppActivity.class);

        // A fresh main screen is paused and resumed to check that resuming does not add a second
        // banner. small_banner must still have exactly one child.
        ActivityController<DictionaryActivity> resumed = Robolectric.buildActivity(DictionaryActivity.class, main.getIntent()).setup();
        resumed.pause().resume();
        assertEquals(1, ((ViewGroup) resumed.get().findViewById(R.id.small_banner)).getChildCount());
    }

    @Test
    public void letterButtonListsItsEntriesWithAccentedOnesFiltersAndOpensDetail() {
        // Accented initials are grouped under their base letter and sorted as if unaccented. For
        // example, "Éxodo" lands under E after "Elías", because x sorts after l. Likewise "Ángel"
        // sits between "Abraham" and "Arca".
        assertEquals(Arrays.asList("1 Reyes", "12 tribus"), topics(letter(R.id.numeric).findViewById(R.id.SCHEDULE)));
        assertEquals(Arrays.asList("Belén"), topics(letter(R.id.b).findViewById(R.id.SCHEDULE)));
        assertEquals(Arrays.asList("Edén", "Elías", "Éxodo"), topics(letter(R.id.e).findViewById(R.id.SCHEDULE)));
        assertEquals(Arrays.asList("Ídolo", "Isaac", "Israel"), topics(letter(R.id.i).findViewById(R.id.SCHEDULE)));
        assertEquals(Arrays.asList("Óleo", "Oseas"), topics(letter(R.id.o).findViewById(R.id.SCHEDULE)));
        assertEquals(Arrays.asList("Última Cena", "Ur"), topics(letter(R.id.u).findViewById(R.id.SCHEDULE)));

        AlphabeticListItemActivity a = letter(R.id.a);
        ListView list = a.findViewById(R.id.SCHEDULE);
        assertEquals("A", a.getSupportActionBar().getTitle().toString());
        assertEquals(Arrays.asList("Aarón", "Abel", "Abraham", "Ángel", "Arca"), topics(list));
        ((EditText) a.findViewById(R.id.inputSearch)).setText("ang");
        // Idling the main looper lets the filter result reach the adapter before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Ángel"), topics(list));

        // Position 0 of the filtered list is "Ángel". The detail must open at "6 - Ángel", its id,
        // not at the first entry of the letter.
        list.performItemClick(null, 0, 0);
        DictionaryDetailActivity detail = Screens.next(DictionaryDetailActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.detailContent)).getText().toString().startsWith("6 - Ángel"));
    }

    @Test
    public void fullListNumbersEveryTopicFiltersClearsTakesVoiceAndOpensDetail() {
        main.findViewById(R.id.main_list).performClick();
        ShadowLooper.idleMainLooper();
        DictionaryItemListFragment fragment = (DictionaryItemListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Opening the full list shows an update dialog; pressing its OK button must start a link
        // ending with this package's id.
        CustomDialog update = (CustomDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        ((Button) update.findViewById(br.com.lanlelin.utils.R.id.btn_ok)).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("id=" + main.getPackageName()));
        ListView list = fragment.getView().findViewById(R.id.SCHEDULE);
        EditText search = fragment.getView().findViewById(R.id.inputSearch);
        // The full list has 45 entries, each labelled "number - topic": the first is "1 - 1 Reyes"
        // and the 45th is "45 - Zacarías".
        assertEquals(45, list.getAdapter().getCount());
        assertEquals("1 - 1 Reyes", topics(list).get(0));
        assertEquals("45 - Zacarías", topics(list).get(44));

        // The upper-case "ABRA" still matches "5 - Abraham".
        search.setText("ABRA");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("5 - Abraham"), topics(list));
        // The clear button must empty the search box and restore all 45 entries.
        fragment.getView().findViewById(R.id.clearSearchCriteria).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", search.getText().toString());
        assertEquals(45, list.getAdapter().getCount());

        // Two voice results are given. Only the first, "Éxodo", is used: it reaches the box
        // without its accent as "Exodo" and leaves "15 - Éxodo" as the single match.
        Intent voice = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("Éxodo", "éxito")));
        fragment.onActivityResult(100, Activity.RESULT_OK, voice);
        ShadowLooper.idleMainLooper();
        assertEquals("Exodo", search.getText().toString());
        assertEquals(Arrays.asList("15 - Éxodo"), topics(list));

        // A real row view is passed here, unlike the null view used in the letter test.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Screens.next(DictionaryDetailActivity.class);
        // The stored current id is 15, the filtered entry's id, although the click was on position
        // 0.
        assertEquals(15, new SharedPreferencesUtils(main).getInt("currentIdIntDictionary", 0));
    }
}
