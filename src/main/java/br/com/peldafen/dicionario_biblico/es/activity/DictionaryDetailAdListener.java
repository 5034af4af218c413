/*
 * Shows the ad container once an ad loads and hides it if loading fails; adContainer must be set
 * before either callback runs, since nothing here assigns it.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

class DictionaryDetailAdListener extends AdListener {
    LinearLayout adContainer;

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        super.onAdFailedToLoad(error);
        adContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        adContainer.setVisibility(View.VISIBLE);
    }
}
