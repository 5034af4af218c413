/*
 * Downloads a JSON array describing other apps and shows it as a list. onCreate resolves the theme
 * colour, stops with a snackbar when offline, binds the adapter to the suggestions list, shows a
 * loading dialog and queues a Volley request whose URL carries a two-letter language code. The
 * response listener skips this app's own package, appends one Suggestion per entry and refreshes
 * the adapter. The response, error and onDestroy paths all close the loading dialog.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.adapter.SuggestionAdapter;
import br.com.peldafen.dicionario_biblico.es.async.VolleyUtil;
import br.com.peldafen.dicionario_biblico.es.model.Suggestion;
import br.com.lanlelin.utils.ActionBarUtils;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.LocaleUtils;
import br.com.lanlelin.utils.ResourcesUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.lanlelin.utils.SnackBarUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	private ProgressDialog loadingDialog;
	private String requestUrl;
	/**
	 * Handed to the adapter in onCreate and filled later by the response listener.
	 */
	private List suggestions=new ArrayList();
	private SuggestionAdapter suggestionAdapter;
	private ListView suggestionList;
	private int themeColor;
	
	private SharedPreferencesUtils prefs;
	
	private SharedPreferencesUtils getPrefs(){
		if(this.prefs==null){
			this.prefs=new SharedPreferencesUtils(this);
		}
		return this.prefs;
	}
		
	/**
	 * Nulls the field after dismissing, so later calls, such as onDestroy after a response, do
	 * nothing.
	 */
	private void dismissLoadingDialog() {
		if (this.loadingDialog!=null) {
			this.loadingDialog.dismiss();
			this.loadingDialog=null;
		}
	}
	
	public String getLocale(){
		String locale=LocaleUtils.getLanguage2(this);		
		return locale;
	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.more_apps);
		
		int defaultThemeColor = getResources().getColor(R.color.theme);		
		// A stored 0 means no theme colour was chosen, so the resource default is used instead.
		this.themeColor=this.getPrefs().getInt("THEME_COLOR", 0);
		this.themeColor=this.themeColor==0 ? defaultThemeColor : this.themeColor;
		
		// Offline, nothing below runs: no adapter, no loading dialog and no request.
		if (!InternetConnectionUtils.isOnline(this)) {
			SnackBarUtils.showBottomLongBar(this, ResourcesUtils.getStringById(this, R.string.no_internet_connection, this.getLocale()));
			return;
		}
				
		this.suggestionList = (ListView) findViewById(R.id.list);
		
		this.suggestionAdapter = new SuggestionAdapter(this, this.suggestions);
		
		suggestionList.setAdapter(this.suggestionAdapter);
		suggestionList.setOnItemClickListener(this);	
		
		this.loadingDialog=new ProgressDialog(this);
		
		this.loadingDialog.setMessage(ResourcesUtils.getStringById(this, R.string.loading, this.getLocale()));
		this.loadingDialog.show();
 		
		String language = LocaleUtils.getLanguage2(this);
		
		// Collapses the device language to en, es or pt, checked in that order, with en for
		// anything else; e.g. es_ES gives es and fr gives en.
		if (language!=null) {
			if (language.contains("en")) {
				language="en";
			} else if (language.contains("es")) {
				language="es";
			} else if (language.contains("pt")) {			
				language="pt";
			}
			else {
				language="en";
			}
		}
		
		// A more_apps_url system property, when set, overrides the URL resource; the ?locale?
		// placeholder is replaced by the code chosen above.
		this.requestUrl=System.getProperty("more_apps_url", getString(R.string.more_apps_url));
		this.requestUrl=this.requestUrl.replace("?locale?", language);
		
		JsonArrayRequest jsonArrReq = new JsonArrayRequest(this.requestUrl,     	
			new Response.Listener<JSONArray>() {
			    @Override
			    public void onResponse(JSONArray response) {
			        dismissLoadingDialog();
			        String packageName=getPackageName();

			        for (int i = 0; i < response.length(); i++) {			        	
			            try {
			                JSONObject singleJson = response.getJSONObject(i);
			                String entryPackage = singleJson.getString("package");
			                // Entries for this app's own package are left out of the suggestions.
			                if (packageName.equals(entryPackage) == false) {
			                	Suggestion suggestion = new Suggestion();
			                	
				                suggestion.setImageUrl(singleJson.getString("image"));
			                	
				                // If getBytes throws, name keeps the value read from JSON, so a
				                // title is still set.
				                String name = null;
				                
				                try {
				                	
				                	name=singleJson.getString("name");
				                	final byte[] utf8Bytes = name.getBytes(getLocale());
				                	name = new String(utf8Bytes);
				                	
				                } catch (UnsupportedEncodingException e) {
				                    e.printStackTrace();
				                }
				                
				                suggestion.setTitle(name);
				                
				                suggestion.setDescription(singleJson.getString("description"));
				                 				                			               
				                suggestion.setPackageName(singleJson.getString("package"));
				               
				                
				                suggestions.add(suggestion);
			                }
			            } catch (JSONException e) {
			                e.printStackTrace();
			            }
			        }

			        // notifying list adapter about data changes
			        // so that it renders the list view with updated data
			        suggestionAdapter.notifyDataSetChanged();
			    }
			}, new Response.ErrorListener() {
			    @Override
			    public void onErrorResponse(VolleyError error) {
			        // On failure the list stays empty and the error is only logged.
			        VolleyLog.d("MoreAppsActivity", "Error: " + error.getMessage());
			        dismissLoadingDialog();
			    }
			});
		
		// Adding request to request queue
		VolleyUtil.getInstance(this).addToRequestQueue(jsonArrReq);
		
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    // Closes a dialog still showing when the activity goes away before the request finishes.
	    dismissLoadingDialog();
	}
			
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		ActivityUtils.openActivity(this, DictionaryActivity.class);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		return true;
	}
	
	@Override 
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                
		// Re-read on every resume with the same 0-means-default rule as onCreate; the title is
		// fetched for the current locale.
		int themeColor = this.getPrefs().getInt("THEME_COLOR", 0);
		
		if (themeColor!=0) {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(themeColor));
		}
		else {
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.theme)));
		}
                
		String title = ResourcesUtils.getStringById(this, R.string.more_apps, this.getLocale());		
		String titleActionBar = ActionBarUtils.buildColoredText(getString(R.color.action_bar_title_color), title);
		getSupportActionBar().setTitle(Html.fromHtml(titleActionBar));
	}
}
