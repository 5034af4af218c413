// Stand-in for Google Mobile Ads (not served here): the AdMob mediation adapter, named only as
// the key of an AdRequest's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
