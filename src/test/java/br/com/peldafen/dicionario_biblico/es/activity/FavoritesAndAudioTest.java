/*
 * Covers three flows: the favourites list, the saved-audio list, and the detail's play button. The
 * favourites list shows entries marked in the repository. The saved-audio list is built from mp3
 * files found under the app's data directory. The play button downloads a missing file from
 * base_url_server, saves it, and plays it. The main screen is rebuilt before each test against a
 * local server that serves "/audio/harpa/9.ogg", the audio of entry 9. After closes that server
 * and clears the endpoint system properties. The static DictionaryDetailActivity.mediaPlayer is
 * how the tests see whether audio is playing: a second tap must set it back to null.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.peldafen.dicionario_biblico.es.util.LocalServer;

/** Favourites and saved audio, reached from the main screen's menu, and the detail's audio. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndAudioTest {

    /**
     * Application context, used for string resources, file paths and the repository.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private LocalServer server;
    private DictionaryActivity main;

    @Before
    public void openMainScreen() throws Exception {
        // The body is plain text; the tests only check that it is saved byte for byte.
        server = new LocalServer("/audio/harpa/9.ogg", "OggS audio of entry 9");
        main = Screens.mainScreen(server);
    }

    @After
    public void close() {
        server.close();
        Screens.clearEndpoints();
    }

    /**
     * Saved audio is identified by the entry id in the file name under the data directory's mp3
     * folder.
     */
    private File mp3(int id) {
        return new File(app.getApplicationInfo().dataDir + "/mp3/HARPA" + id + ".mp3");
    }

    /**
     * Builds a fresh row for a position, because rows are never laid out in these tests.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void favouritesListMarkedEntriesAndOpensOneOrShowEmptyLayout() {
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        DictionaryFavoritesActivity empty = Screens.next(DictionaryFavoritesActivity.class);
        // With no favourites the screen has no list at all, only the warning text.
        assertNull(empty.findViewById(R.id.list));
        assertEquals(app.getString(R.string.empty_favorites_text), ((TextView) empty.findViewById(R.id.warning)).getText().toString());

        DictionaryRepository repository = new DictionaryRepository(app, null);
        // Entries 5 and 41 are marked favourite. Row 0 must be Abraham, and clicking row 1 must
        // open 41, "Última Cena".
        repository.updateFavorite(5, true);
        repository.updateFavorite(41, true);
        shadowOf(main).clickMenuItem(R.id.menu_favorites);
        DictionaryFavoritesActivity favorites = Screens.next(DictionaryFavoritesActivity.class);
        ListView list = favorites.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Abraham", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        list.performItemClick(row(list, 1), 1, 1);
        DictionaryDetailActivity detail = Screens.next(DictionaryDetailActivity.class);
        assertTrue(((TextView) detail.findViewById(R.id.detailContent)).getText().toString().startsWith("41 - Última Cena"));
    }

    @Test
    public void savedAudioListsMp3FilesOpensOneAndDeletesAfterAsking() throws Exception {
        shadowOf(main).clickMenuItem(R.id.menu_saved);
        DictionarySavedAssetsActivity empty = Screens.next(DictionarySavedAssetsActivity.class);
        assertEquals(app.getString(R.string.empty_saved_resources), ((TextView) empty.findViewById(R.id.warning)).getText().toString());

        // Three arbitrary bytes are enough: the list is built from the file name, here id 7, which
        // shows as "Arca".
        Files.write(mp3(7).toPath(), new byte[] {1, 2, 3});
        shadowOf(main).clickMenuItem(R.id.menu_saved);
        DictionarySavedAssetsActivity saved = Screens.next(DictionarySavedAssetsActivity.class);
        ListView list = saved.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Arca", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
        list.performItemClick(row(list, 0), 0, 0);
        Screens.next(DictionaryDetailActivity.class);
        assertEquals(7, new SharedPreferencesUtils(app).getInt("currentIdIntDictionary", 0));

        // The long click opens a confirmation dialog. Its "yes" label sits on the negative button,
        // so pressing that button deletes the file.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.yes), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(mp3(7).exists());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the deletion and the list refresh finish before the file and adapter are
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(mp3(7).exists());
        assertEquals(0, list.getAdapter().getCount());
    }

    /**
     * Opens the first entry under C from the main screen; it is entry 9, whose audio the server
     * serves.
     */
    private DictionaryDetailActivity detailOfCain() {
        main.findViewById(R.id.c).performClick();
        ListView list = Screens.next(AlphabeticListItemActivity.class).findViewById(R.id.SCHEDULE);
        list.performItemClick(null, 0, 0);
        return Screens.next(DictionaryDetailActivity.class);
    }

    @Test
    public void playDownloadsMissingAudioIntoMp3ThenPlaysTheSavedFileAndOfflineShowsBar() throws Exception {
        // Registers mp3(9) with the media player shadow, with a duration of 60000 ms and no
        // preparation delay. Without this, the shadow cannot prepare the saved file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3(9).getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The download URL is built from this base, so the request reaches the server's
        // "/audio/harpa/9.ogg".
        System.setProperty("base_url_server", server.url(""));
        DictionaryDetailActivity detail = detailOfCain();
        detail.findViewById(R.id.playBtn).performClick();
        // The download finishes asynchronously, so the test polls until the player exists and is
        // playing.
        LocalServer.await(() -> DictionaryDetailActivity.mediaPlayer != null && DictionaryDetailActivity.mediaPlayer.isPlaying());
        // The downloaded bytes are written unchanged into the .mp3 file.
        assertEquals("OggS audio of entry 9", new String(Files.readAllBytes(mp3(9).toPath()), StandardCharsets.UTF_8));
        detail.findViewById(R.id.playBtn).performClick();
        assertNull(DictionaryDetailActivity.mediaPlayer);
        // After a stop, a new download plays and the next tap stops it again.
        assertTrue(mp3(9).delete());
        detail.findViewById(R.id.playBtn).performClick();
        LocalServer.await(() -> DictionaryDetailActivity.mediaPlayer != null && DictionaryDetailActivity.mediaPlayer.isPlaying());
        detail.findViewById(R.id.playBtn).performClick();
        assertNull(DictionaryDetailActivity.mediaPlayer);

        // With the server closed, the saved file must still play from disk. That is why no waiting
        // is needed before the check below.
        server.close();
        DictionaryDetailActivity again = detailOfCain();
        again.findViewById(R.id.playBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(DictionaryDetailActivity.mediaPlayer.isPlaying());
        again.findViewById(R.id.playBtn).performClick();

        // With the server gone, the failed download closes its dialog and says so.
        assertTrue(mp3(9).delete());
        // With no file and no server, the download fails. Its dialog must close, the bar must show
        // audio_not_available, and no partial file may remain.
        again.findViewById(R.id.playBtn).performClick();
        LocalServer.await(() -> again.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(app.getString(R.string.audio_not_available),
                ((TextView) again.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(mp3(9).exists());

        // With no active network, play must show no_internet_connection straight away and create
        // no player.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DictionaryDetailActivity offline = detailOfCain();
        offline.findViewById(R.id.playBtn).performClick();
        ShadowLooper.idleMainLooper();
        TextView bar = offline.findViewById(com.google.android.material.R.id.snackbar_text);
        assertNotNull(bar);
        assertEquals(app.getString(R.string.no_internet_connection), bar.getText().toString());
        assertNull(DictionaryDetailActivity.mediaPlayer);
    }
}
