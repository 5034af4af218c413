// Stand-in for Google Mobile Ads (not served here): the client layer's error data; zzb turns it
// into a LoadAdError.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.LoadAdError;

public final class zze {
    private final int code;
    private final String message;
    private final String domain;

    public zze(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public LoadAdError zzb() {
        return new LoadAdError(code, message, domain, null, null);
    }
}
