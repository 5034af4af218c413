// Stand-in for Google Mobile Ads (not served here): the client layer's preload callback that the
// project's preload/zza.java extends: failure (zze), response (zzf) and exhaustion (zzg).
package com.google.android.gms.ads.internal.client;

public abstract class zzcg {
    public abstract void zze(String adUnitId, zze adError);

    public abstract void zzf(String adUnitId, zzea responseInfo);

    public abstract void zzg(String adUnitId);
}
