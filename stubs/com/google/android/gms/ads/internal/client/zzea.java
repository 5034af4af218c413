// Stand-in for Google Mobile Ads (not served here): the client layer's response data, wrapped by
// ResponseInfo.zza.
package com.google.android.gms.ads.internal.client;

public final class zzea {
}
