package br.com.peldafen.dicionario_biblico.es.activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Consent-info update failures are ignored, so startup gets no signal from them.
 */
public class PrivacyPolicyActivity$6 implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
    }
}
