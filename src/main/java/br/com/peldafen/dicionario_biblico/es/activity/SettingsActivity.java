/*
 * Shows the settings screen with three clickable entries: the privacy policy, the terms of service
 * and a consent update that opens the privacy options form. Both links build their URLs through
 * appendLocaleSuffix and open them in a URL dialog, and consent errors show a warning dialog. Back
 * presses and every action-bar item navigate up to the parent, falling back to opening
 * DictionaryActivity. The action bar colour comes from the THEME_COLOR preference and is reapplied
 * in onResume.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.util.AlertDialogUtil;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.LocaleUtils;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class SettingsActivity extends BaseAppCompatActivity {

    private TextView updateConsentView;

    /**
     * Returns "" for null and any URL not ending in "/" unchanged. Otherwise it appends pt or es
     * when the language contains them, checking pt first, and en for everything else, including a
     * null language; for example ".../" with "es" gives ".../es".
     */
    private String appendLocaleSuffix(String url) {
        if (url == null) return "";
        if (!url.endsWith("/")) return url;
        String lang = LocaleUtils.getLanguage2(this);
        String suffix = "en";
        if (lang != null) {
            if (lang.contains("pt")) suffix = "pt";
            else if (lang.contains("es")) suffix = "es";
        }
        return url + suffix;
    }

    private void bindPrivacyPolicyLink() {
        // Each bind method checks for null so a layout without that view simply has no handler
        // instead of crashing.
        TextView privacyPolicyVw = findViewById(R.id.privacy_policy_txtVw);
        if (privacyPolicyVw != null) {
            privacyPolicyVw.setOnClickListener(this::openPrivacyPolicy);
        }
    }

    private void bindTermsLink() {
        TextView termsOfServiceVw = findViewById(R.id.terms_of_service_txtVw);
        if (termsOfServiceVw != null) {
            termsOfServiceVw.setOnClickListener(this::openTermsOfService);
        }
    }

    private void bindUpdateConsent() {
        updateConsentView = findViewById(R.id.updateConsent);
        if (updateConsentView != null) {
            updateConsentView.setOnClickListener(this::onUpdateConsentClicked);
        }
    }

    private void openPrivacyPolicy(View v) {
        String privacyPolicyUrl = appendLocaleSuffix(getString(R.string.privacy_policy_url));
        AlertDialogUtil.showUrlDialog(this, getString(R.string.privacy_policy), privacyPolicyUrl);
    }

    private void openTermsOfService(View v) {
        String usageUrl = appendLocaleSuffix(getString(R.string.terms_of_service_url));
        AlertDialogUtil.showUrlDialog(this, getString(R.string.privacy_policy_terms), usageUrl);
    }

    private void onUpdateConsentClicked(View v) {
        requestConsentUpdate();
    }

    /**
     * A null error means the form closed normally, so the warning is shown only when the platform
     * reports a failure.
     */
    private void showConsentFormError(FormError formError) {
        if (formError != null) {
            AlertDialogUtil.showMessageDialog(this, getString(R.string.warning), getString(R.string.setting_not_available));
        }
    }

    /**
     * Any exception while opening the privacy options form produces the same "not available"
     * warning as a reported form error.
     */
    private void requestConsentUpdate() {
        try {
            UserMessagingPlatform.getConsentInformation(this);
            UserMessagingPlatform.showPrivacyOptionsForm(this, this::showConsentFormError);
        } catch (Exception err) {
            AlertDialogUtil.showMessageDialog(this, getString(R.string.warning),
            getString(R.string.setting_not_available));
        }
    }

    /**
     * Tries normal up-navigation and, if that throws, opens DictionaryActivity instead. Either way
     * it plays the panel-close exit animation.
     */
    @Override
    public void handleBackPress() {
        try {
            NavUtils.navigateUpFromSameTask(this);
        } catch (Exception err) {
            ActivityUtils.openActivity(this, DictionaryActivity.class);
        }
        overridePendingTransition(0, R.anim.play_panel_close_background);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and setContentView so the window starts
        // without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        int color = getThemeColor();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }

        bindPrivacyPolicyLink();
        bindTermsLink();
        bindUpdateConsent();
    }

    /**
     * Every menu item, not just home, triggers up-navigation, and it always returns true to mark
     * the item handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            NavUtils.navigateUpFromSameTask(this);
        } catch (Exception err){
            ActivityUtils.openActivity(this, DictionaryActivity.class);
        }
        overridePendingTransition(0, R.anim.play_panel_close_background);

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        int color = getThemeColor();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    /**
     * A stored 0 means no custom colour and falls back to R.color.theme, so fully transparent 0
     * itself can never be chosen as a theme colour.
     */
    public int getThemeColor() {
        int color = getPreferencesUtils().getInt("THEME_COLOR", 0);
        if (color == 0) {
            color = ContextCompat.getColor(this, R.color.theme);
        }
        return color;
    }
}
