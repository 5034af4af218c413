package br.com.peldafen.dicionario_biblico.es.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;

/**
 * On a successful consent-info update, loads the form only if one is available. The TCF preference
 * reads discard their results.
 */
public class PrivacyPolicyActivity$5 implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    PrivacyPolicyActivity activity;
    public PrivacyPolicyActivity$5(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onConsentInfoUpdateSuccess() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        prefs.getString("IABTCF_PurposeConsents", "");
        prefs.getString("IABTCF_VendorConsents", "");
        prefs.getString("IABTCF_VendorLegitimateInterests", "");
        prefs.getString("IABTCF_PurposeLegitimateInterests", "");

        if (PrivacyPolicyActivity.getConsentInformation(activity).isConsentFormAvailable()) {
            activity.requestConsentForm();
        }
    }
}
