/*
 * Supplies the AdMob banner and interstitial unit ids from the ADMOB_BANNER and ADMOB_INTERSTITIAL
 * preference keys, with fixed placeholder strings passed as the defaults.
 */
package br.com.peldafen.dicionario_biblico.es.config;

import android.app.Activity;

import br.com.lanlelin.utils.SharedPreferencesUtils;

public class AdsConfig {


    /**
     * Built from the first Activity passed in and then reused for every later call, whichever
     * activity that call passes.
     */
    private static SharedPreferencesUtils preferences;




    public static String getBannerId(final Activity activity) {
        SharedPreferencesUtils prefs = getPreferences(activity);
        return prefs.getString("ADMOB_BANNER", "YOUR_ADMOB_BANNER_ID");
    }

    public static String getInterstitialId(final Activity activity) {
        SharedPreferencesUtils prefs = getPreferences(activity);
        return prefs.getString("ADMOB_INTERSTITIAL", "YOUR_ADMOB_INTERSTITIAL_ID");
    }



    private static SharedPreferencesUtils getPreferences(Activity activity) {
        if(preferences == null) {
            preferences = new SharedPreferencesUtils(activity);
        }
        return preferences;
    }
}
