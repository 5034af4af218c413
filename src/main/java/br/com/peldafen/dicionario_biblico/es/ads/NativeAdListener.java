/*
 * Handles AdMob native ad events for AdmobAds: a failed load clears the shared native ad and
 * reports the failure, an impression marks it shown, and a click stores its time under
 * LAST_NATIVE_CLICK. The ads field must be set before any event fires, as it is used without a
 * null check.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class NativeAdListener extends AdListener {
    Activity activity;
    AdmobAds ads;

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {

        AdmobAds.nativeShown = false;

        AdmobAds.nativeAd = null;
        ads.reportLoadFailure("ADMOB", "NATIVE", adError);

    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();

        AdmobAds.nativeShown = true;

    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();

        try{


            ads.getPreferences(activity).putLong2("LAST_NATIVE_CLICK", System.currentTimeMillis());
        }catch (Exception ignored){

        }
    }
}
