/*
 * Lists the entries marked as favorites and opens the detail screen for a tapped one, using the
 * same every-third-launch interstitial counter as the alphabetic list. onResume does the work
 * rather than onCreate, so the action bar and list are rebuilt each time the screen returns to the
 * foreground. Repository favorites become Favorite rows for FavoritesListAdapter, or the empty
 * layout replaces the content when there are none. A tap reads the entry id from the row view,
 * stores it in preferences and launches the detail screen through startActivityWithAd.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.adapter.FavoritesListAdapter;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.peldafen.dicionario_biblico.es.model.Favorite;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.lanlelin.utils.ActionBarUtils;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class DictionaryFavoritesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Rebuilt in onResume from the repository's favorites; holds Favorite rows.
     */
    List favorites;

    ListView listView;

    private DictionaryDetailActivity detailActivity = new DictionaryDetailActivity();

    private SharedPreferencesUtils preferencesUtils;

    /**
     * A second lazily created helper, used only to read THEME_COLOR in onResume; it is a separate
     * instance from preferencesUtils.
     */
    private SharedPreferencesUtils favoritesPreferences;

    private SharedPreferencesUtils getFavoritesPreferences() {
        if (this.favoritesPreferences == null) {
            this.favoritesPreferences = new SharedPreferencesUtils(this);
        }
        return this.favoritesPreferences;
    }

    private SharedPreferencesUtils getPreferencesUtils() {
        if (this.preferencesUtils == null) {
            this.preferencesUtils = new SharedPreferencesUtils(this);
        }
        return this.preferencesUtils;
    }

    /**
     * Counts online calls in the interstitial_counter preference: the count rises from 1 toward
     * val, and only the call where it equals val returns true and resets it to 1, so val 3 gives
     * false, false, true. Offline calls return false without counting, and AdFactory is
     * initialized whenever the count is 1.
     */
    public boolean shouldShowInterstitial(int val) {
        boolean retorno = false;
        Context ctx = this;
        if (InternetConnectionUtils.isOnline(ctx)) {
            int counter = getPreferencesUtils().getInt("interstitial_counter", 1);
            if (counter == 1) {
                AdFactory adFactory = new AdFactory(this);
                adFactory.initialize();
            }
            if (counter < val) {
                getPreferencesUtils().putInt2("interstitial_counter", ++counter);
            } else if (counter == val) {
                getPreferencesUtils().putInt2("interstitial_counter", 1);
                retorno = true;
            }
        }
        return retorno;
    }


    /**
     * When an interstitial is due, shows a wait dialog the user cannot cancel and hands the launch
     * to AdFactory; otherwise launches the intent at once.
     */
    public void startActivityWithAd(Class<?> cls, int interval, Intent intent) {
        if (shouldShowInterstitial(interval)) {
            AlertDialog alertDialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setMessage(getString(R.string.wait))
                    .setCancelable(false).build();
            alertDialog.show();
            AdFactory adFactory = new AdFactory(this);
            adFactory.startActivityWithDialog(this, cls, alertDialog, intent);
        } else {
            ActivityUtils.launchIntent(this, intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_favorites);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the Up arrow, returns to DictionaryActivity with a right
        // slide animation and is reported as handled.
        ActivityUtils.navigateTo(this, DictionaryActivity.class);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A non-zero stored THEME_COLOR wins; 0 falls back to the R.color.theme resource.
        int themeColor = getFavoritesPreferences().getInt("THEME_COLOR", 0);
        if (themeColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme)));
        }
        String title = getString(R.string.favorites);
        String coloredTitle = ActionBarUtils.buildColoredText(
                getString(R.color.action_bar_title_color),
                title);
        getSupportActionBar().setTitle(Html.fromHtml(coloredTitle));
        DictionaryRepository dictionaryRepository = new DictionaryRepository(this, "hinos");
        List dictionaryList = dictionaryRepository.getFavorites();
        // With no favorites, the whole content view switches to the empty layout and the list is
        // not built.
        if (dictionaryList.isEmpty()) {
            setContentView(R.layout.fragment_empty_favorites);
        } else {
            favorites = new ArrayList();
            for(int i = 0; i < dictionaryList.size(); i++) {
                String topic = ((Dictionary)dictionaryList.get(i)).getTopic();
                // Each row carries the parsed numeric id, the star drawable, an empty string and
                // the topic; parseInt throws if an id is not numeric.
                Favorite favorite = new Favorite(Integer.parseInt(((Dictionary)dictionaryList.get(i)).getId()), R.drawable.staron, "", topic);
                favorites.add(favorite);
            }
            listView = findViewById(R.id.list);
            // The null check covers a content view without R.id.list, such as the empty layout set
            // on an earlier resume.
            if (listView != null) {
                FavoritesListAdapter adapter = new FavoritesListAdapter(this, R.layout.favorites_list_row, favorites);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The id is read from the row's R.id.pk TextView, not from the favorites list, so the row
        // layout must show the id there as a plain decimal string.
        int pk = Integer.parseInt((String) ((TextView) view.findViewById(R.id.pk)).getText());
        Intent intent = new Intent(this, DictionaryDetailActivity.class);
        getPreferencesUtils().putInt2("currentIdIntDictionary", pk);
        intent.putExtra("SOURCE_SCREEN", "FAVORITES_SCREEN");
        // Interval 3 gives the same rate as the alphabetic list: while online, an interstitial
        // comes before every third counted launch.
        startActivityWithAd(DictionaryDetailActivity.class, 3, intent);
        String title = getString(R.string.app_name);
        String coloredTitle = ActionBarUtils.buildColoredText(
                getString(R.color.action_bar_title_color),
                title);
        // After the launch, the title changes from the favorites label to the app name.
        getSupportActionBar().setTitle(Html.fromHtml(coloredTitle));
    }
}
