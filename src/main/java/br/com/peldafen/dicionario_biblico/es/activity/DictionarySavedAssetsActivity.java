/*
 * Shows the dictionary entries whose audio was saved as mp3 files in the app's data folder, and
 * lets the user open or delete them. Each onResume rescans that folder and takes an id from every
 * file name that starts with DictionaryConfig.dictionaryName. It loads those entries from
 * DictionaryRepository and binds them as Favorite rows, and each row's pk TextView carries the id
 * back to the click handlers. A tap stores the id in preferences and starts
 * DictionaryDetailActivity, with an interstitial ad on every third online tap. A long press asks
 * for confirmation, then deletes the audio file and the row.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.adapter.FavoritesListAdapter;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.peldafen.dicionario_biblico.es.config.DictionaryConfig;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.peldafen.dicionario_biblico.es.model.Favorite;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.lanlelin.utils.ActionBarUtils;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.ResourcesUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.lanlelin.utils.SnackBarUtils;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DictionarySavedAssetsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	/**
	 * Bound in onResume and used again by the delete handler to reach its adapter; stays null when
	 * no entries were found.
	 */
	ListView favoritesList;
	List favorites;
	
	private SharedPreferencesUtils prefs;
	
	private SharedPreferencesUtils themePrefs;
	
	private DictionaryDetailActivity detailActivity = new DictionaryDetailActivity();
	
	/**
	 * Unboxes a list holding only Integer values into a primitive array of the same size and
	 * order; any other element type fails with ClassCastException at iterator.next().
	 */
	public static int[] toIntArray(List list){
		int[] ret = new int[list.size()];
		Iterator<Integer> iterator = list.iterator();
		for(int i = 0;i < ret.length;i++){
			ret[i] = iterator.next().intValue();
		}
		return ret;
	}
	
	/**
	 * A second lazily created instance; onResume reads THEME_COLOR through it while the other
	 * handlers use getPrefs.
	 */
	private SharedPreferencesUtils getThemePrefs(){
		if(themePrefs==null){
			themePrefs=new SharedPreferencesUtils(this);
		}
		return themePrefs;
	}
	
	private SharedPreferencesUtils getPrefs(){
		if(this.prefs==null){
			this.prefs=new SharedPreferencesUtils(this);
		}
		return this.prefs;
	}
	
	/**
	 * Counts ad-eligible navigations in the interstitial_counter preference, which starts at 1;
	 * offline calls return false and leave the counter alone. With THRESHOLD_ACTIVITIES 3: counter
	 * 1 stores 2 and returns false, 2 stores 3 and returns false, 3 resets to 1 and returns true,
	 * so every third online call shows an ad. A counter above the threshold is left unchanged and
	 * returns false.
	 */
	public boolean shouldShowInterstitial(int THRESHOLD_ACTIVITIES) {
		if (!InternetConnectionUtils.isOnline(this)) {
			return false;
		}
		int interstitialCounter = this.getPrefs().getInt("interstitial_counter", 1);
		// Ads are initialized at the start of each cycle, ahead of the call that returns true.
		if (interstitialCounter == 1) {
			new AdFactory(this).initialize();
		}
		if (interstitialCounter < THRESHOLD_ACTIVITIES) {
			this.getPrefs().putInt2("interstitial_counter", interstitialCounter+1);
			return false;
		}
		else if (interstitialCounter == THRESHOLD_ACTIVITIES) {
			this.getPrefs().putInt2("interstitial_counter", 1);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Opens intent directly, or, when an ad is due, shows a non-cancelable wait spinner and hands
	 * clazz, the spinner and the intent to AdFactory to start the screen.
	 */
	public void startWithInterstitial(Class clazz, int THRESHOLD_ACTIVITIES, Intent intent) {
		if (this.shouldShowInterstitial(THRESHOLD_ACTIVITIES)) {
			android.app.AlertDialog pd = new SpotsDialog.Builder().setContext(this)
					.setMessage(getString(R.string.wait))
					.setCancelable(false)
					.build();
			pd.show();
			new AdFactory(this).startActivityWithDialog(this, clazz, pd, intent);
		}
		else {
			ActivityUtils.openActivityWithIntent(this, intent);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_favorites);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row carries the entry id as text in its pk view; non-numeric text makes parseInt
		// throw.
		TextView pkTextView=(TextView) view.findViewById(R.id.pk);
		int pk=Integer.parseInt((String)pkTextView.getText());
		Intent i = new Intent(this, DictionaryDetailActivity.class);
		// The id travels through the currentIdIntDictionary preference rather than the intent;
		// SOURCE_SCREEN marks this list as the origin.
		this.getPrefs().putInt2("currentIdIntDictionary", pk);
		
		i.putExtra("SOURCE_SCREEN", "FAVORITES_SCREEN");
		this.startWithInterstitial(DictionaryDetailActivity.class,3, i);

		String titleActionBar = ActionBarUtils.buildColoredText(getString(R.color.action_bar_title_color),
				getString(R.string.app_name));
		getSupportActionBar().setTitle(Html.fromHtml(titleActionBar));		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		AlertDialog.Builder adb=new AlertDialog.Builder(this);
		String labelSim = ResourcesUtils.getStringById(this, R.string.yes, "pt");
		String labelNao = ResourcesUtils.getStringById(this, R.string.no, "pt");
		String title = ResourcesUtils.getStringById(this, R.string.saved_resouces, "pt");
		String msg = ResourcesUtils.getStringById(this, R.string.wish_remove_from_my_saved_resources, "pt");
		final String removed = ResourcesUtils.getStringById(this, R.string.resource_deleted, "pt");
		adb.setTitle(title);
		adb.setMessage(msg);
		// The deleting action sits in the negative button slot with the yes label; the no label
		// sits in the positive slot and only closes the dialog.
		adb.setNegativeButton(labelSim, new AlertDialog.OnClickListener(){
	    	public void onClick(DialogInterface dialog, int which) {
			String rootPath=getApplicationInfo().dataDir;
			
	        String dicionario = DictionaryConfig.dictionaryName;
	      
	        TextView pkTextView=(TextView)view.findViewById(R.id.pk);
			String sPk = pkTextView.getText().toString();		
			int pk = Integer.parseInt(sPk);

	        // The name is rebuilt the way onResume parses it, e.g. id 42 gives dictionaryName +
	        // "42.mp3"; deleting this file is what keeps the entry off the list on the next scan.
	        String audio= dicionario + pk + ".mp3";
	        
            java.io.File fileAudio=new java.io.File(rootPath+"/mp3/"+audio);
            if(fileAudio.exists()){
		    	  fileAudio.delete();
            }
            
            // The row also leaves the adapter at once, so the list updates without waiting for
            // onResume.
            Favorite item = ((FavoritesListAdapter)favoritesList.getAdapter()).getItem(position);
            ((FavoritesListAdapter)favoritesList.getAdapter()).remove(item);
            
            dialog.dismiss();
            
            SnackBarUtils.showBottomShortBar(DictionarySavedAssetsActivity.this, removed);
            
	    }});
		
		adb.setPositiveButton(labelNao, new AlertDialog.OnClickListener(){
		    	public void onClick(DialogInterface dialog, int which) {
		    	dialog.dismiss();
	    }});	
		
		// 0 means no saved theme colour and falls back to R.color.theme.
		int themeColor = this.getPrefs().getInt("THEME_COLOR", 0);
		
		if (themeColor==0) {
			themeColor=getResources().getColor(R.color.theme);
		}
		
		LayoutInflater dialogInflater = LayoutInflater.from(this);		
		View titleView = dialogInflater.inflate(R.layout.custom_dialog_title, null);
		adb.setCustomTitle(titleView);
		
		//set dialog title
		TextView titleTextView = (TextView) titleView.findViewById(R.id.dialogTitle);
		titleTextView.setText(ResourcesUtils.getLocalizedString(this, title, "pt"));
		
		LinearLayout titleBar = (LinearLayout)titleView.findViewById(R.id.dialogTitleBackground);
		titleBar.setBackgroundColor(themeColor);
		
        // The message and button views only exist after show(), so their colours are set
        // afterwards.
        Dialog dialog = adb.create();
        dialog.show();
        
		//set dialog message
		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		messageText.setTextColor(Color.BLACK);
        
		//set dialog button text color
        Button button1 = (Button)dialog.findViewById(android.R.id.button1);
        button1.setTextColor(themeColor);
        
        Button button2 = (Button)dialog.findViewById(android.R.id.button2);
        button2.setTextColor(themeColor);
        
        Button button3 = (Button)dialog.findViewById(android.R.id.button3);
        button3.setTextColor(themeColor);
        
		return true;
		
	}

	/**
	 * Every menu item, including the up arrow enabled in onResume, leads back to
	 * DictionaryActivity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		ActivityUtils.openActivity(this, DictionaryActivity.class);
		return true;
	}	

	@Override
	public void onResume() {
		super.onResume();

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		int themeColor = this.getThemePrefs().getInt("THEME_COLOR", 0);
		
		if (themeColor!=0) {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
		}
		else {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme)));
		}
		
		String title = getString(R.string.saved_resouces);
		
		String titleActionBar = ActionBarUtils.buildColoredText(getString(R.color.action_bar_title_color), title);
		getSupportActionBar().setTitle(Html.fromHtml(titleActionBar));
		
		DictionaryRepository repository = new DictionaryRepository(this, "hinos");  
		
		String rootPath=getApplicationInfo().dataDir;
		java.io.File mp3Dir=new java.io.File(rootPath+"/mp3/");
		// mkdirs creates the mp3 folder when missing so the listing below has a folder to read on
		// a first run.
		mp3Dir.mkdirs();
	    
		String[] files = mp3Dir.list();
		
		List topicsIds = new ArrayList();
		
		for (int i=0;i<files.length;i++) {
			String fileName = files[i];
			
			// Only files named after the current dictionary count; the id is the text between that
			// prefix and the first dot, e.g. dictionaryName + "42.mp3" yields "42". A name with no
			// dot, or a dot at index 0, is skipped.
			if (fileName.startsWith(DictionaryConfig.dictionaryName)) {
				
				int end = fileName.indexOf(".");
				if (end>0) {
					int start = fileName.indexOf(DictionaryConfig.dictionaryName)+DictionaryConfig.dictionaryName.length();
					
					String idString = fileName.substring(start, end);
					
		            for(int j=0;j<idString.length();j++) {
					     if(Character.isDigit(idString.charAt(j))) {
					    	 // Text that is not a plain integer makes parseInt throw; the
					    	 // exception is swallowed and the file ignored.
					    	 try {
								int id = Integer.parseInt(idString);
								topicsIds.add(id);
							} catch (Exception e) {}						    
					     }
		            }
				}
			}	
	 	}

		List<Dictionary> topics = repository.getByIds(toIntArray(topicsIds));
		
		// With nothing saved, the whole content view is replaced by the empty-state layout and no
		// list is bound.
		if (topics.isEmpty()) {
			View fragment = getLayoutInflater().inflate(R.layout.fragment_empty_favorites, null);
			
		    TextView emptyTextView = (TextView) fragment.findViewById(R.id.warning);
		    emptyTextView.setText(this.getString(R.string.empty_saved_resources));
		    
		    setContentView(fragment);
		}
		else {
			favorites = new ArrayList();
			for (int i=0;i<topics.size();i++) {
				String desc = topics.get(i).getTopic();
				Favorite favorite=new Favorite(Integer.parseInt(topics.get(i).getId()), R.drawable.staron,"", desc);	
				favorites.add(favorite);
			}	
			  		
			favoritesList = (ListView) findViewById(R.id.list);

			
			FavoritesListAdapter adapter = new FavoritesListAdapter(this, R.layout.favorites_list_row, favorites, true);	
			
			if (favoritesList!=null) {
				favoritesList.setAdapter(adapter);
				
				//Listener on itemclick event
				favoritesList.setOnItemClickListener(this);
				favoritesList.setOnItemLongClickListener(this);
			}
		}
	}
	
}
