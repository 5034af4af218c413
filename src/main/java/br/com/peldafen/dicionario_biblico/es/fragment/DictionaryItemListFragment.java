/*
 * Lists dictionary topics from the repository, filters them as the user types or speaks, and opens
 * the detail screen for a tapped entry. Each row carries a 1-based id taken from the topic's
 * position. The click handler reads that id back from the row, stores it in preferences and starts
 * the detail activity, sometimes behind an interstitial ad. On each resume the screen calls the
 * update dialog helper, advances a once-per-date counter and fires an in-app messaging event; the
 * ad and date counters are kept in shared preferences, not in fields.
 */
package br.com.peldafen.dicionario_biblico.es.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.activity.DictionaryDetailActivity;
import br.com.peldafen.dicionario_biblico.es.adapter.SimpleFilterableAdapter;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.GooglePlayUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.KeyboardUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import dmax.dialog.SpotsDialog;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class DictionaryItemListFragment extends Fragment {

	/**
	 * Assigned in onCreateView; the clear button, the text watcher and onActivityResult all reach
	 * it through this field.
	 */
	private EditText searchInput = null;
	private View rootView;
	private SharedPreferencesUtils preferences;
	
	SimpleFilterableAdapter adapter;
	
	private Button clearButton;
	private ListView listView;

	/**
	 * Hands DialogUtils the Play Store URL for this package and the app name from the
	 * appNameStringDictionary preference, with an empty default. onResume calls it on every
	 * resume.
	 */
	private void showUpdateDialog() {

		String app_title = getString(R.string.update_app_title);
		String app_msg = getString(R.string.update_app_msg);
		String app_url = GooglePlayUtils.getStoreUrl(getActivity().getPackageName());
    	String app_update_now = getString(R.string.update_app_now);
    	String app_update_later = getString(R.string.update_app_later);
    	String prefsAppName = getPreferences().getString("appNameStringDictionary", "");
    	new DialogUtils(getActivity(), prefsAppName).showUpdateDialog(getActivity(), R.drawable.icon, app_title, app_msg, app_url, app_update_now, app_update_later);
	}


	private SharedPreferencesUtils getPreferences() {
		if(preferences == null) {
			preferences = new SharedPreferencesUtils(this.getActivity());
		}
		return preferences;
	}

	/*
	 *POPULATE FRAGMENT WITH DICTIONARY DATA
	 */
	private List loadDictionaryItems(Context ctx) {
		DictionaryRepository repository = new DictionaryRepository(ctx, "Dictionary");
		List<String> list = repository.getAllTopics();

		List<Dictionary> records = new ArrayList<Dictionary>();

		// i is the 1-based position of the topic in the repository list and becomes the record id,
		// which the click handler later parses back to an int. For example, the third topic, say
		// Abel, gets id "3" and, with title numbering on, the title "3 - Abel".
		int i = 1;

	    for (String topic : list) {
	        Dictionary record = new Dictionary();
			try {	
				record.setId(Integer.toString(i));
				StringBuilder builder = new StringBuilder();
				// Read once per topic inside the loop; the number prefix changes only the
				// displayed title, never the id.
				if (getPreferences().getBoolean("showTitleNumbersbooleanDictionary", false)) {
					builder.append(Integer.toString(i));
					builder.append(" - ");
				}
				builder.append(topic);	
				record.setTopic(builder.toString());
			
				records.add(record);
			} catch(StringIndexOutOfBoundsException e) {
				e.fillInStackTrace();
			}

			i++;
		}

		return records;
	}

    // strips combining accent marks
	public static String removeAccents(String text) {
		// NFD splits a letter like é into e plus a combining acute mark, and the regex deletes
		// runs of such marks, so "Éxodo" becomes "Exodo".
		return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
		}

	// handles speech recognition results
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results for request code 100 are handled. The first candidate is taken, which
		// assumes the list is not empty, and setting it as the text fires the text watcher, so the
		// list filters at once.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK && null != data) {  
		      ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);  
		      searchInput.setText(removeAccents(result.get(0)));  
		}  
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_list, container, false);

		// full screen
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		listView = (ListView) rootView.findViewById( R.id.SCHEDULE );
		
		clearButton = (Button) rootView.findViewById(R.id.clearSearchCriteria);
		// Emptying the text fires afterTextChanged, which runs the adapter filter again with an
		// empty constraint.
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
			
		//load offline list
		List content = loadDictionaryItems(getActivity());
		adapter = new SimpleFilterableAdapter<Dictionary>(getActivity(), R.layout.item_row, R.id.dictItemTitle,  R.id.itemId, content);

		listView.setAdapter(adapter);

		searchInput = (EditText) rootView.findViewById(R.id.inputSearch);
		searchInput.setHint(getString(R.string.type_search_criteria));

		
		searchInput.clearFocus();
		
		// Listening to item in listView
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				
				// hide the soft keyboard
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        		imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
				
				// The id is read from the row view rather than worked out from position, so it
				// still names the right record after filtering has hidden rows.
				String itemId = (String) ((TextView) view.findViewById(R.id.itemId)).getText();
				int currentIdInt = Integer.parseInt(itemId);

				// Starting new intent
		    	Intent detailsIntent = new Intent(getActivity(), DictionaryDetailActivity.class);
		    	// The selected id goes only into the currentIdIntDictionary preference; the intent
		    	// itself carries just SOURCE_SCREEN.
		    	getPreferences().putInt2("currentIdIntDictionary", currentIdInt);
		    	detailsIntent.putExtra("SOURCE_SCREEN", "ALL_ITEMS");
				// A ratio of 4 means that, while online, every fourth opening goes through an
				// interstitial ad.
				DictionaryItemListFragment.this.startActivityWithAd(DictionaryDetailActivity.class, 4, detailsIntent);
				getFragmentManager().beginTransaction().commit();
			}
		});
		
		KeyboardUtils.hideKeyboard(getActivity());
		
		searchInput.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}
			
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {            
			}
			
			public void afterTextChanged(Editable editable) {
				adapter.getFilter().filter(editable);
			}
		});		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		int defaultColor = getResources().getColor(R.color.theme);
		int themeColor = getPreferences().getInt("THEME_COLOR", 0);
		if (themeColor == 0) themeColor = defaultColor;
		
		LinearLayout bannerAdsLayout = (LinearLayout) rootView.findViewById(R.id.iadLayout);
		
		showUpdateDialog();
		
		// Runs at most once per date string, and only while the counter is below 6. The first new
		// date stores that date and moves the counter from 1 to 2; after five distinct dates it
		// reaches 6 and the block stops running. Counter values 1 and 4 enter the inner modulo
		// branch.
		int contador = getPreferences().getInt("CONTADOR", 1);
		String diaPorExtenso = getPreferences().getString("DIA_POR_EXTENSO", "");
	    String data = DateUtils.getCurrentDate();
	    if (!data.equals(diaPorExtenso) && contador < 6) {
	        getPreferences().putString2("DIA_POR_EXTENSO", data);
	        
	        if (contador % 3 == 1) {
				if (getActivity() != null){
					if (!getActivity().isFinishing() )
					{
					}
		        }
			}
	        getPreferences().putInt2("CONTADOR", (contador + 1 ) );
	    }

		FirebaseInAppMessaging.getInstance().triggerEvent("main");
	}

	/**
	 * Offline, it returns false without touching interstitial_counter. Online, the counter cycles
	 * from 1 to ratio: with ratio 4, calls return false, false, false, true while the counter goes
	 * 1, 2, 3, 4, then back to 1. A count of 1 also runs AdFactory.initialize. A stored count
	 * above ratio matches neither branch, so the call returns false and the counter stays where it
	 * is.
	 */
	public boolean shouldShowInterstitial(int ratio) {
        boolean shouldShow = false;
        if(InternetConnectionUtils.isOnline(getActivity())) {
            int count = getPreferences().getInt("interstitial_counter", 1);
            if(count == 1) {
                AdFactory factory = new AdFactory(getActivity());
                factory.initialize();
            }
            if(count < ratio) {
                getPreferences().putInt2("interstitial_counter", (++count));
                shouldShow = false;
            } else if(count == ratio) {
                getPreferences().putInt2("interstitial_counter", 1);
                shouldShow = true;
            }
        }
        return shouldShow;
    }

    /**
     * Shows an interstitial ad before starting the activity when the counter reaches the ratio,
     * otherwise starts the activity directly.
     */
    public void startActivityWithAd(final Class activityToBeStarted, int ratio, Intent intent) {
        boolean shouldShow = shouldShowInterstitial(ratio);
        if(shouldShow) {
		    // The wait dialog cannot be cancelled and this method never dismisses it; AdFactory
		    // receives it together with the intent.
		    AlertDialog alerta = new SpotsDialog.Builder().setContext(getActivity()).setMessage(getString(R.string.wait)).setCancelable(false).build();
            alerta.show();

            AdFactory factory = new AdFactory(getActivity());
            factory.startActivityWithDialog(getActivity(), activityToBeStarted, alerta, intent);
        } else {
            // Without an ad only the intent is used; activityToBeStarted matters only on the ad
            // path.
            ActivityUtils.startActivityWithIntent(getActivity(), intent);
        }
    }
}
