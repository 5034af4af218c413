// Stand-in for Google Mobile Ads (not served here): the preloader that the project's
// preload/zza.java names as its outer object (only null-checked there).
package com.google.android.gms.ads.preload;

final class zzb {
}
