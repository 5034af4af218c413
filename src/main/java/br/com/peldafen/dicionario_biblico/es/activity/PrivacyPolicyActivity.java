/*
 * Runs the launch screen, which decides whether the user must first accept the privacy policy, go
 * through the ad-consent form, or continue to the ad splash or the dictionary. onCreate shows the
 * splash layout, starts a consent-availability task in parallel, sizes the icon and then calls
 * routeStartup, which reads the ACCEPT, GDPR_CONSENT and IS_GDPR_AREA preferences to pick the next
 * step. If the policy has not been accepted, a two-second timer swaps in the policy layout, and
 * its agree button repeats the same GDPR check. The consent path goes through startConsentManager,
 * and the nested success listener and requestConsentForm both read the consentInformation field
 * that startConsentManager sets, so that method must run before either is reached. Preferences are
 * reached through one lazily created SharedPreferencesUtils per activity instance.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.async.ConsentFormAvailabilityTask;
import br.com.peldafen.dicionario_biblico.es.service.ConsentManager;
import br.com.peldafen.dicionario_biblico.es.util.AlertDialogUtil;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.DeviceUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.LocaleUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.sjava.advancedasynctask.AdvancedAsyncTaskCompat;

public class PrivacyPolicyActivity extends Activity {
    /**
     * Set only in startConsentManager, then read by requestConsentForm and
     * ConsentInfoUpdateSuccessListener, both of which dereference it without a null check.
     */
    private ConsentInformation consentInformation;
    /**
     * Holds the consent form from the most recent successful load.
     */
    private ConsentForm consentForm;
    private Button agreeButton;
    /**
     * Created on first use by getOrCreatePreferences and reused for the rest of this activity's
     * life.
     */
    private SharedPreferencesUtils preferencesUtils;
    private TextView termsOfServiceView;
    private TextView privacyPolicyView;
    private boolean isReady = false;
    /**
     * Kept so onDestroy can cancel it, which stops the policy view from being set up on a
     * destroyed activity.
     */
    private CountDownTimer splashTimer;

    /**
     * Chooses the first screen after the splash. Users who have not accepted see the policy after
     * a delay. Accepted users in a GDPR area without consent get the consent flow, or the
     * dictionary directly when offline. Everyone else goes to OpenAdSplashActivity.
     */
    private void routeStartup() {
        String selectedLanguage = "pt";
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        try {
            if (getIntent().hasExtra("activity")) getIntent().getStringExtra("activity");
            if (getIntent().hasExtra("url")) getIntent().getStringExtra("url");
            if (getIntent().hasExtra("webview")) {
                getIntent().getStringExtra("webview");
                if (getIntent().hasExtra("title")) getIntent().getStringExtra("title");
            }
            if (getIntent().hasExtra("package")) getIntent().getStringExtra("package");
        } catch (Exception e) {
            // ignore
        }

        // Uses the device's system locale rather than the app's own configuration and maps pt, en
        // and es to themselves and everything else to en; for example "fr" becomes "en".
        String systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        switch (systemLanguage) {
            case "pt":
                selectedLanguage = "pt";
                break;
            case "en":
                selectedLanguage = "en";
                break;
            case "es":
                selectedLanguage = "es";
                break;
            default:
                selectedLanguage = "en";
                break;
        }
        getPreferences().getString("userlanguage", selectedLanguage);
        // With ACCEPT unset, the timer runs 2000 ms and its 1000 ms ticks do nothing. onFinish
        // then builds the policy view, and the return keeps any other screen from opening
        // meanwhile.
        if (!getPreferences().getBoolean("ACCEPT", false)) {
            splashTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) { }

                @Override
                public void onFinish() {
                    showPrivacyPolicyView();
                }
            }.start();
            return;
        }
        // Both conditions are required: consent is still missing and the user is flagged as being
        // in the GDPR area.
        if (!getPreferences().getBoolean("GDPR_CONSENT", false) && getPreferences().getBoolean("IS_GDPR_AREA", false)) {
            // The consent flow needs a connection. Offline users skip it and also skip
            // OpenAdSplashActivity, going straight to the default dictionary.
            if (InternetConnectionUtils.isOnline(this)) {
                startConsentManager();
                return;
            }
            openDefaultDictionary();
            return;
        }
        ActivityUtils.openActivity(this, OpenAdSplashActivity.class);
    }

    /**
     * Stores consentInformation before handing control to ConsentManager so that callbacks
     * arriving later find the field filled.
     */
    private void startConsentManager() {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        ConsentManager consentManager = new ConsentManager(this, true);
        consentManager.requestConsent(this);
    }

    /**
     * Replaces the splash layout with the policy screen and wires its two link views and the agree
     * button.
     */
    private void showPrivacyPolicyView() {
        setContentView(R.layout.privacy_policy);
        privacyPolicyView = findViewById(R.id.privacy_policy);
        privacyPolicyView.setOnClickListener(v -> {
            String privacyPolicyUrl = getString(R.string.privacy_policy_url);
            String language = LocaleUtils.getLanguage2(PrivacyPolicyActivity.this);
            // The language suffix is added only when the configured URL ends in "/", for example
            // ".../" with language "es" gives ".../es". Any language containing none of en, es or
            // pt falls back to "en".
            if (privacyPolicyUrl != null && privacyPolicyUrl.endsWith("/") && language != null) {
                if (language.contains("en")) privacyPolicyUrl = privacyPolicyUrl + "en";
                else if (language.contains("es")) privacyPolicyUrl = privacyPolicyUrl + "es";
                else if (language.contains("pt")) privacyPolicyUrl = privacyPolicyUrl + "pt";
                else privacyPolicyUrl = privacyPolicyUrl + "en";
            }
            String privacyPolicyTitle = getString(R.string.privacy_policy);
            AlertDialogUtil.showUrlDialog(PrivacyPolicyActivity.this, privacyPolicyTitle, privacyPolicyUrl);
        });

        termsOfServiceView = findViewById(R.id.term_of_service);
        termsOfServiceView.setOnClickListener(v -> {
            String termsOfServiceUrl = getString(R.string.terms_of_service_url);
            String language = LocaleUtils.getLanguage2(PrivacyPolicyActivity.this);
            // Uses the same suffix rule as the privacy link, applied to the terms URL.
            if (termsOfServiceUrl != null && termsOfServiceUrl.endsWith("/") && language != null) {
                if (language.contains("en")) termsOfServiceUrl = termsOfServiceUrl + "en";
                else if (language.contains("es")) termsOfServiceUrl = termsOfServiceUrl + "es";
                else if (language.contains("pt")) termsOfServiceUrl = termsOfServiceUrl + "pt";
                else termsOfServiceUrl = termsOfServiceUrl + "en";
            }
            String termsOfServiceTitle = getString(R.string.privacy_policy_terms);
            AlertDialogUtil.showUrlDialog(PrivacyPolicyActivity.this, termsOfServiceTitle, termsOfServiceUrl);
        });

        agreeButton = findViewById(R.id.i_agree_btn);
        agreeButton.setOnClickListener(v -> {
            // ACCEPT is saved before branching, so the next launch skips this screen even if the
            // consent step that follows is abandoned.
            getPreferences().putBoolean2("ACCEPT", true);
            // Repeats routeStartup's GDPR test but without its online check, so an offline user
            // here still enters the consent flow.
            if (!getPreferences().getBoolean("GDPR_CONSENT", false) && getPreferences().getBoolean("IS_GDPR_AREA", false)) {
                startConsentManager();
            } else {
                ActivityUtils.openActivity(PrivacyPolicyActivity.this, OpenAdSplashActivity.class);
            }
        });
    }

    public final SharedPreferencesUtils getPreferences() {
        return getOrCreatePreferences();
    }

    public final SharedPreferencesUtils getOrCreatePreferences() {
        if (preferencesUtils == null) {
            preferencesUtils = new SharedPreferencesUtils(this);
        }
        return preferencesUtils;
    }

    /**
     * Not calling super keeps the system from finishing the activity, so the user cannot leave
     * before a route is chosen.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Loads the consent form and shows it only while the status is REQUIRED. Each dismissal loads
     * it again, so the form keeps reappearing until the status changes. Load failures are ignored
     * and end the loop.
     */
    public void requestConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm form) {
                        consentForm = form;
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            form.show(
                                PrivacyPolicyActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            requestConsentForm();
                                        }
                                    });
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                });
    }

    /**
     * Passes the dictionary configuration through preferences instead of intent extras: each
     * argument is written under a fixed key, then DictionaryActivity is launched. The icon id is
     * stored as a decimal string, while the app-name id is stored as an int.
     */
    public void openDictionary(
            String tableName,
            String appName,
            int iconResourceId,
            int appNameResourceId,
            boolean isShowTitleNumbers,
            boolean isShowTitleInDetail,
            boolean isShowAddToFavoriteButton,
            boolean isAllowMultiLevel,
            boolean isHideDirectionalButtons,
            boolean isCenterHorizontal,
            boolean isReplaceTitle,
            String replaceTitleString,
            boolean isShowPagination) {
        getPreferences().putString2("tableNameStringDictionary", tableName);
        getPreferences().putString2("appNameStringDictionary", appName);
        getPreferences().putString2("iconResourceIdStringDictionary", Integer.toString(iconResourceId));
        getPreferences().putInt2("appNameResourceIdIntDictionary", appNameResourceId);
        getPreferences().putBoolean2("showTitleNumbersbooleanDictionary", isShowTitleNumbers);
        getPreferences().putBoolean2("showAddToFavoritebooleanDictionary", isShowAddToFavoriteButton);
        getPreferences().putBoolean2("showTitleInDetailbooleanDictionary", isShowTitleInDetail);
        getPreferences().putBoolean2("allowMultiLevelbooleanDictionary", isAllowMultiLevel);
        getPreferences().putBoolean2("hideDirectionalButtonsbooleanDictionary", isHideDirectionalButtons);
        getPreferences().putBoolean2("centerHorizontalbooleanDictionary", isCenterHorizontal);
        getPreferences().putBoolean2("replaceTitlebooleanDictionary", isReplaceTitle);
        getPreferences().putString2("newTitleStringDictionary", replaceTitleString);
        getPreferences().putBoolean2("showPaginationbooleanDictionary", isShowPagination);

        ActivityUtils.launchActivity(this, DictionaryActivity.class);
    }

    /**
     * Opens the "Dictionary" table with the app name as title. It shows title numbers, detail
     * titles, the favorite button, multi-level navigation, directional buttons, centring and
     * pagination, and does no title replacement (null text).
     */
    public void openDefaultDictionary() {
        openDictionary(
                "Dictionary",
                getString(R.string.app_name),
                R.drawable.icon_object,
                R.string.app_name,
                true,
                true,
                true,
                true,
                false,
                true,
                false,
                null,
                true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Resets the interstitial counter to 1 on every launch of this screen, before
        // super.onCreate runs.
        getPreferences().putInt2("interstitial_counter", 1);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Starts the availability task in parallel with a single empty-string argument so the
        // splash UI setup below is not blocked.
        ConsentFormAvailabilityTask consentFormAvailabilityTask = new ConsentFormAvailabilityTask(this);
        AdvancedAsyncTaskCompat.executeParallel(
            consentFormAvailabilityTask, new String[] { ""});
        ImageView icon = findViewById(R.id.icon);
        int screenWidth = DeviceUtils.getDisplayMetrics(PrivacyPolicyActivity.this).widthPixels;
        if (icon != null) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            // Makes the icon a square 60% of the screen width, dividing first. For example, 1080
            // px gives 1080/100 = 10, then 10*60 = 600 px rather than 648.
            params.height = params.width = (screenWidth / 100) * 60;
            icon.setLayoutParams(params);
        }
        
        TextView wait = findViewById(R.id.wait);
        if (wait != null) {
            // The wait label shows the app name at size 25 instead of a waiting message.
            wait.setText(getString(R.string.app_name));
            wait.setTextSize(25);
        }
        
        ProgressBar progressBar = findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Called only after the splash views are configured, because the non-timer branches may
        // immediately open another activity.
        routeStartup();
        try {
            // Any exception from creating the analytics instance is swallowed so startup
            // continues.
            FirebaseAnalytics.getInstance(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only when routeStartup took the not-accepted branch.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when consent information updates. It reads the activity's consentInformation field
     * directly, so it relies on startConsentManager having run on that activity.
     */
    public static class ConsentInfoUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
        PrivacyPolicyActivity activity;
        public ConsentInfoUpdateSuccessListener(PrivacyPolicyActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onConsentInfoUpdateSuccess() {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
            prefs.getString("IABTCF_PurposeConsents", "");
            prefs.getString("IABTCF_VendorConsents", "");
            prefs.getString("IABTCF_VendorLegitimateInterests", "");
            prefs.getString("IABTCF_PurposeLegitimateInterests", "");

            // A form is requested only when one is available; otherwise the activity stays on its
            // current screen.
            if (activity.consentInformation.isConsentFormAvailable()) {
                activity.requestConsentForm();
            }
        }
    }

    /**
     * Update failures are dropped without any user-visible effect or fallback navigation.
     */
    public static class ConsentInfoUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
        @Override
        public void onConsentInfoUpdateFailure(FormError formError) {
        }
    }
}
