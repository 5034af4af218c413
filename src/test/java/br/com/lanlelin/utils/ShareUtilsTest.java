package br.com.lanlelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Locale;
import java.nio.file.Files;

import br.com.peldafen.dicionario_biblico.es.AppHost;
import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.activity.DictionaryDetailActivity;
import br.com.peldafen.dicionario_biblico.es.activity.ExitAppActivity;

/** Sharing from the entry detail screen and the exit screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareUtilsTest {

    private static final String STORE = "play.google.com/store/apps/details?id=br.com.peldafen.dicionario_biblico.es";

    private DictionaryDetailActivity detail;

    @Before
    public void openEntry() throws Exception {
        // FileProvider caches the first test's data directory; Robolectric gives each test a new one.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        AppHost.start();
        // As the start screen and the alphabetic list leave them for the detail screen.
        SharedPreferencesUtils prefs = new SharedPreferencesUtils(RuntimeEnvironment.getApplication());
        prefs.putString2("tableNameStringDictionary", "Dictionary");
        prefs.putInt2("currentIdIntDictionary", 3);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DictionaryDetailActivity.class)
                .putExtra("ID", 3).putExtra("SOURCE_SCREEN", "ALL_ITEMS");
        detail = Robolectric.buildActivity(DictionaryDetailActivity.class, intent).setup().get();
    }

    @Test
    public void shareDialogSendsEntryTextWithStoreLinkToChosenApp() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo chat = new ResolveInfo();
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.packageName = "org.example.chat";
        chat.activityInfo.name = "org.example.chat.Share";
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.chat";
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        app.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(detail.getPackageManager()).installPackage(app);
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(send, chat);

        detail.findViewById(R.id.share).performClick();
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chat", ((TextView) list.getChildAt(0).findViewById(R.id.share_app_name)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent shared = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("org.example.chat", shared.getPackage());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        String entry = ((TextView) detail.findViewById(R.id.detailContent)).getText().toString();
        assertTrue(text, text.contains(entry) && text.contains(STORE));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void imageShareWritesTheCardAndSharesItThroughTheProvider() throws Exception {
        String entry = ((TextView) detail.findViewById(R.id.detailContent)).getText().toString();
        ShareUtils.shareImage(detail, entry, "", R.drawable.icon_object, detail.getAppInfo(), "via", false);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", shared.getType());
        Uri uri = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://br.com.peldafen.dicionario_biblico.es.provider/cache/shared.jpg", uri.toString());
        File jpeg = new File(detail.getCacheDir(), "shared.jpg");
        byte[] bytes = Files.readAllBytes(jpeg.toPath());
        Bitmap card = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals((int) (detail.getResources().getDisplayMetrics().widthPixels * 0.7), card.getWidth());
    }

    @Test
    public void audioShareSpeaksTheTextToAFileAndSharesIt() {
        String entry = ((TextView) detail.findViewById(R.id.detailContent)).getText().toString();
        TtsUtils.shareTextAsAudio(detail, new Locale("es"), entry, 1.0f);
        ShadowTextToSpeech tts = shadowOf(TtsUtils.getTts());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(entry, tts.getLastSynthesizeToFileText());
        assertEquals(new File(detail.getCacheDir(), "downloads/shared.mp3"), tts.getLastSynthesizeToFile());

        tts.getUtteranceProgressListener().onDone("utteranceId");
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content://br.com.peldafen.dicionario_biblico.es.provider/cache/downloads/shared.mp3",
                shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));
    }

    @Test
    public void exitScreenSharesAppNameAndStoreLink() {
        ExitAppActivity exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        exit.findViewById(R.id.shareThisApp).performClick();

        Intent chooser = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(exit.getString(R.string.app_name) + ":\nhttps://" + STORE));
    }
}
