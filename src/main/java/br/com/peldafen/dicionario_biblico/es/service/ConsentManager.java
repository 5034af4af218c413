package br.com.peldafen.dicionario_biblico.es.service;

import android.app.Activity;

import br.com.peldafen.dicionario_biblico.es.activity.PrivacyPolicyActivity;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Requests a consent-info update. With showForm, the update goes to the privacy screen, which
 * loads and shows the consent form when one is available; without it, the update only records in
 * IS_GDPR_AREA whether a consent form is available, which the privacy screen reads at startup.
 * Update failures are ignored either way.
 */
public class ConsentManager {
    private final Activity activity;
    private final boolean showForm;

    public ConsentManager(Activity activity, boolean showForm) {
        this.activity = activity;
        this.showForm = showForm;
    }

    public void requestConsent(Activity activity) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        if (showForm) {
            consentInformation.requestConsentInfoUpdate(activity, params,
                    new PrivacyPolicyActivity.ConsentInfoUpdateSuccessListener((PrivacyPolicyActivity) activity),
                    new PrivacyPolicyActivity.ConsentInfoUpdateFailureListener());
        } else {
            consentInformation.requestConsentInfoUpdate(activity, params,
                    () -> new SharedPreferencesUtils(activity).putBoolean2("IS_GDPR_AREA", consentInformation.isConsentFormAvailable()),
                    new PrivacyPolicyActivity.ConsentInfoUpdateFailureListener());
        }
    }

    public void checkConsentFormAvailability() {
        requestConsent(activity);
    }
}
