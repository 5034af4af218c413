// Stand-in for Google Mobile Ads (not served here): information on an ad response; zza wraps the
// client layer's response data, and null stays null.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zzea;

public final class ResponseInfo {
    private final zzea info;

    private ResponseInfo(zzea info) {
        this.info = info;
    }

    public static ResponseInfo zza(zzea info) {
        return info == null ? null : new ResponseInfo(info);
    }
}
