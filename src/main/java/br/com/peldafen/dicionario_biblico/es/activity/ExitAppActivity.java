/*
 * Builds the exit confirmation screen: a medium-rectangle banner plus four buttons, each white
 * text on the base class's theme colour. Yes exits the app, while no and the back hook both reopen
 * DictionaryActivity; the other two share the app or open its Play Store page. Each button is
 * looked up separately and skipped if the layout lacks it.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.GooglePlayUtils;
import br.com.lanlelin.utils.ShareUtils;

public class ExitAppActivity extends BaseAppCompatActivity {

	/**
	 * Hook from BaseAppCompatActivity; here it reopens DictionaryActivity.
	 */
	@Override
        public void handleBackPress() {
            ActivityUtils.openActivity(this, DictionaryActivity.class);
        }
        
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Captured for the anonymous listeners, where this would refer to the listener itself.
		final ExitAppActivity context=this;

		setContentView(R.layout.exitapp);

		AdFactory adFactory = new AdFactory(this);
		// The medium-rectangle banner is shown as soon as this screen is created.
		adFactory.showMrectBanner();
		
		final LinearLayout titleLayout = (LinearLayout)findViewById(R.id.exit_app_TitleL_ayout);		
		if (titleLayout!=null) {
			titleLayout.setBackgroundColor(this.getThemeColor());
		}
		
		Button yesButton = (Button) findViewById(R.id.yes);
		if (yesButton!=null) {
			yesButton.setTextColor(Color.WHITE);	
			yesButton.setBackgroundColor(this.getThemeColor());
	
			yesButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				    ActivityUtils.exitApp(context);
				}
			});
		}

		Button noButton = (Button) findViewById(R.id.no);
		if (noButton!=null) {
			noButton.setTextColor(Color.WHITE);
			noButton.setBackgroundColor(this.getThemeColor());
			noButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					ActivityUtils.openActivity(context, DictionaryActivity.class);
				}
			});
		}
		
		Button shareThisAppButton = (Button) findViewById(R.id.shareThisApp);
		if (shareThisAppButton!=null) {
			shareThisAppButton.setTextColor(Color.WHITE);
			shareThisAppButton.setBackgroundColor(this.getThemeColor());
			shareThisAppButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The shared text is built from the package name, the publisher's store link
					// resource, a subject and the app name.
					String packageName= getPackageName();
					String publisherPlayStoreUrl=getString(R.string.url_publisher_app_store);
					String shareSubject=getString(R.string.share_this_app);
					String appName=getString(R.string.app_name);
					
					ShareUtils.shareText(context, appName, packageName, publisherPlayStoreUrl, shareSubject);
				}
			});
		}
		
		Button rateThisAppButton = (Button) findViewById(R.id.rateUs);
		if (rateThisAppButton!=null) {
			rateThisAppButton.setTextColor(Color.WHITE);
			rateThisAppButton.setBackgroundColor(this.getThemeColor());
			rateThisAppButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					GooglePlayUtils.openPlayStoreForApp(context);
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
