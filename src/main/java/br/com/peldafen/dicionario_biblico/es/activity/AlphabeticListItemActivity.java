/*
 * Shows the dictionary entries whose topic matches the value saved under selectedChar, lets the
 * user narrow them by typing in a search box, and opens a detail screen for a tapped entry.
 * onCreate builds the list from the repository and wires the click and text listeners. A click
 * stores the entry's topic and id in preferences, then goes through startActivityWithAd, which
 * asks shouldShowInterstitial whether an interstitial should come before this launch. That
 * decision rests on a counter kept in preferences, so it carries over between launches of the
 * screen.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.adapter.SimpleFilterableAdapter;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.KeyboardUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import dmax.dialog.SpotsDialog;

import java.util.List;

public class AlphabeticListItemActivity extends ExtendedAppCompatActivity {

    private ListView listView;

    private EditText searchInput = null;

    SimpleFilterableAdapter adapter;

    private SharedPreferencesUtils preferencesUtils;

    /**
     * Creates the preferences helper on first use and reuses it afterwards, so every call in this
     * class works through one instance.
     */
    private SharedPreferencesUtils getPreferencesUtils() {
        if (this.preferencesUtils == null) {
            this.preferencesUtils = new SharedPreferencesUtils(this);
        }
        return this.preferencesUtils;
    }

    /**
     * Runs a new repository search by topic on each call; onCreate calls it once, so the list only
     * changes when the activity is created again.
     */
    private List queryDictionaryList(Context context, String letter) {
        return new DictionaryRepository(context, null).searchByTopic(letter);
    }

    @Override
    public void handleBack() {
        ActivityUtils.navigateTo(this, DictionaryActivity.class);
    }

    // Counts navigations and returns true on every intervalo-th one, when an interstitial should be shown
    public boolean shouldShowInterstitial(int intervalo) {
        // Offline calls return false and leave the counter untouched. With intervalo 3 and no
        // stored value: counter 1 becomes 2 (false), then 2 becomes 3 (false), then 3 equals
        // intervalo, so it resets to 1 and returns true.
        boolean retorno = false;
        Context ctx = this;
        if (InternetConnectionUtils.isOnline(ctx)) {
            int counter = getPreferencesUtils().getInt("interstitial_counter", 1);
            // The ad SDK is initialized at the start of each cycle, while the count is at its
            // reset value 1, ahead of the call that returns true.
            if (counter == 1) {
                AdFactory adFactory = new AdFactory(this);
                adFactory.initialize();
            }
            if (counter < intervalo) {
                getPreferencesUtils().putInt2("interstitial_counter", ++counter);
            } else if (counter == intervalo) {
                getPreferencesUtils().putInt2("interstitial_counter", 1);
                retorno = true;
            }
        }
        return retorno;
    }

    /**
     * When an interstitial is due, a wait dialog the user cannot cancel is shown and AdFactory
     * takes over launching the intent with that dialog; otherwise the intent is launched directly
     * with no ad.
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

        setContentView(R.layout.fragment_list);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This default background is replaced a few lines below when a non-zero THEME_COLOR is
        // stored; 0 counts as no custom color.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme)));
        // selectedChar defaults to "a" and drives both the upper-cased title and the repository
        // query.
        String selectedChar = getPreferencesUtils().getString("selectedChar", "a");
        getSupportActionBar().setTitle(Html.fromHtml(selectedChar.toUpperCase()));
        int themeColor = getPreferencesUtils().getInt("THEME_COLOR", 0);
        if (themeColor != 0) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme)));
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listView = this.findViewById(R.id.SCHEDULE);
        List db = queryDictionaryList(this, selectedChar);
        // Rows use item_row, with the topic shown in dictItemTitle and the entry id in itemId.
        adapter =  new SimpleFilterableAdapter(this, R.layout.item_row, R.id.dictItemTitle, R.id.itemId, db);
        listView.setAdapter(adapter);
        searchInput = this.findViewById(R.id.inputSearch);
        searchInput.clearFocus();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    AdapterView<?> adapterView,
                    View view,
                    int i,
                    long l) {
                // Saves the tapped entry's topic as selectedChar, so the next onCreate of this
                // screen titles and queries by that topic.
                getPreferencesUtils().putString2("selectedChar", ((Dictionary) listView
                        .getAdapter().getItem(i)).getTopic());
                InputMethodManager hide = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                hide.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                // Position i refers to the adapter's current, possibly filtered, items;
                // Integer.parseInt throws NumberFormatException if the entry's id is not a decimal
                // number.
                int pk = Integer.parseInt(((Dictionary) listView
                        .getItemAtPosition(i)).getId());
                getPreferencesUtils().putInt2("currentIdIntDictionary", pk);
                Intent intent = new Intent(AlphabeticListItemActivity.this, DictionaryDetailActivity.class);
                intent.putExtra("ID", pk);
                intent.putExtra("SOURCE_SCREEN", "ALL_ITEMS");
                // With interval 3, while online, every third launch counted by the shared counter
                // is preceded by an interstitial.
                startActivityWithAd(DictionaryDetailActivity.class, 3, intent);
                getSupportFragmentManager().beginTransaction().commit();
            }
        });

        KeyboardUtils.hideKeyboard(this);

        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The filter runs after every edit with the whole current text, so both typing and
                // deleting re-filter the list.
                adapter.getFilter().filter(arg0);
            }
        });
    }
}
