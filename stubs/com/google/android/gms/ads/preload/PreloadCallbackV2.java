// Stand-in for Google Mobile Ads (not served here): the outcomes of an ad preload, as the
// project's preload/zza.java hands them on.
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public abstract class PreloadCallbackV2 {
    public abstract void onAdPreloaded(String adUnitId, ResponseInfo responseInfo);

    public abstract void onAdFailedToPreload(String adUnitId, LoadAdError error);

    public abstract void onAdsExhausted(String adUnitId);
}
