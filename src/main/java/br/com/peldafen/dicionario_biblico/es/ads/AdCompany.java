/*
 * Base type for an ad network adapter. Each hook is an empty no-op that a subclass may override,
 * so calling one on the base does nothing. Its only state is a preferences helper that is built
 * once per instance.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import br.com.lanlelin.utils.SharedPreferencesUtils;

abstract public class AdCompany {

    private SharedPreferencesUtils preferences;

    public void initialize(Activity activity){
    }

    public void loadAd(Activity activity){
    }

    public void loadBanner(Activity activity){
    }

    // Lazily creates the preferences helper on first use
    public SharedPreferencesUtils getPreferences(Activity activity) {
        // Once the helper exists, later calls return it and ignore their activity argument.
        if (preferences == null) {
            preferences = new SharedPreferencesUtils(activity);
        }
        return preferences;
    }

    public void launchActivity(Class targetClass){

    }

    public void startActivityWithDialog(
            Class targetClass,
            AlertDialog alertDialog,
            Intent intent
    ){

    }

    public void showMrectBanner(){}

    public void resumeAds() {
    }
}
