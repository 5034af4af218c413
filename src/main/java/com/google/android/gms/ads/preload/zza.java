/*
 * Passes preload outcomes from the ads client layer on to a PreloadCallbackV2, turning failure
 * data into a LoadAdError and response data into a ResponseInfo. The outer object is only
 * null-checked, never stored.
 */
package com.google.android.gms.ads.preload;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.internal.client.zzcg;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzea;

import java.util.Objects;

final class zza extends zzcg {
    final PreloadCallbackV2 zza;

    zza(zzb outer, PreloadCallbackV2 callback) {
        this.zza = callback;
        Objects.requireNonNull(outer);
    }

    @Override
    public final void zze(String adUnitId, zze adError) {
        LoadAdError loadAdError = adError.zzb();
        this.zza.onAdFailedToPreload(adUnitId, loadAdError);
    }
    @Override
    public final void zzf(String adUnitId, @Nullable zzea responseInfo) {
        // responseInfo may be null and is handed to ResponseInfo.zza as is.
        ResponseInfo info = ResponseInfo.zza(responseInfo);
        this.zza.onAdPreloaded(adUnitId, info);
    }

    @Override
    public final void zzg(String adUnitId) {
        this.zza.onAdsExhausted(adUnitId);
    }
}
