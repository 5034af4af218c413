/*
 * Receives a loaded native ad and stores it with its load time in AdmobAds' static fields. It then
 * builds a NativeTemplateStyle and reports success through ads, which must already be set.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

import android.graphics.Color;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.gms.ads.nativead.NativeAd;

class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    AdmobAds ads;

    @Override
    public void onNativeAdLoaded(NativeAd ad) {

        AdmobAds.nativeAd = ad;
        AdmobAds.nativeLoadTime = System.currentTimeMillis();
        new NativeTemplateStyle.Builder()
                .b(Color.WHITE)
                .a();

        ads.onAdLoadSuccess("ADMOB", "NATIVE");
    }
}
