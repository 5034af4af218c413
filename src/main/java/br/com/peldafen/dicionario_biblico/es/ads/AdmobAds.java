/*
 * Loads and shows AdMob ads for an activity: a preloaded interstitial, an adaptive small banner
 * and a medium-rectangle banner, each with an on-demand fallback when no preloaded ad is fresh.
 * Preloaded ads sit in static fields with a load timestamp and a shown flag, so any instance can
 * reuse an ad another instance loaded while it is under an hour old. Navigation methods record the
 * ad type in preferences, show an interstitial when one is ready, and open the target intent or
 * activity. Banners are skipped while a click cool-down from BANNER_SETUP is running. Every
 * successful load resets that type's error counter and clears NEXT_COMPANY.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.config.AdsConfig;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.DeviceUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * getPreferences, which every persisted value here goes through, comes from AdCompany.
 */
public class AdmobAds extends AdCompany {

    /**
     * Set by the load in initialize and cleared on load failure or dismissal; launchActivity
     * reuses it only while interstitialLoadTime marks it fresh.
     */
    public static InterstitialAd interstitialAd;
    public static NativeAd nativeAd;
    public static AdView bannerView;
    public static AdView mrectBannerView;

    /**
     * Each shown flag turns true on an impression and back to false when a new ad of that type
     * loads.
     */
    public static boolean interstitialShown = false;
    public static boolean bannerShown = false;
    public static boolean mrectShown = false;

    public static boolean nativeShown = false;


    /**
     * Load times in epoch milliseconds; 0 means no usable ad, so every freshness check starts by
     * rejecting 0.
     */
    public static long interstitialLoadTime,bannerLoadTime,mrectLoadTime,nativeLoadTime;

    private Activity activity;
    /**
     * Destination opened when intent is null.
     */
    private Class targetClass;


    private int retryCount = 0;
    private AlertDialog dialog;
    /**
     * Set only by startActivityWithDialog and kept afterwards; whenever it is non-null, every
     * navigation path starts it in preference to targetClass.
     */
    private Intent intent;

    private CountDownTimer timer;
    boolean destroyed = false;

    /**
     * Holds the interstitial fetched on demand by launchActivity until that ad is dismissed.
     */
    public static InterstitialAd onDemandInterstitialAd;

    /**
     * This activity is the one used for preferences, view lookups, sizing and navigation;
     * initialize, loadAd and loadBanner also receive an activity parameter for the ad request
     * itself.
     */
    public AdmobAds(Activity activity) {
        this.activity = activity;
    }

    /**
     * Preloads the shared interstitial. Success stores it with its load time and clears the shown
     * flag; failure clears all three, so launchActivity's freshness check fails and it loads on
     * demand instead. Any exception while building or sending the request is swallowed.
     */
    @Override
    public void initialize(Activity activity) {
        super.initialize(activity);
        try {
            Bundle extras = new Bundle();
            List listDeviceId = getTestDeviceIds();

            // The test device list is registered globally before each request, and every load path
            // in this class repeats this step.
            RequestConfiguration cfg = new RequestConfiguration.Builder().setTestDeviceIds(listDeviceId).build();

            MobileAds.setRequestConfiguration(cfg);


            // The extras Bundle is empty; it is attached as AdMob network extras to each request
            // in this class.
            final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();


            InterstitialAd.load(activity, AdsConfig.getInterstitialId(activity), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {


                    AdmobAds.interstitialShown = false;
                    AdmobAds.interstitialAd = interstitialAd;
                    AdmobAds.interstitialLoadTime = System.currentTimeMillis();


                    // Resets INTERSTITIAL_Error to 0 and clears NEXT_COMPANY in preferences.
                    onAdLoadSuccess("ADMOB","INTERSTITIAL");

                }

                @Override
                public void onAdFailedToLoad (LoadAdError error){
                    super.onAdFailedToLoad(error);


                    reportLoadFailure("ADMOB", "INTERSTITIAL", error);

                    AdmobAds.interstitialShown = false;
                    AdmobAds.interstitialAd = null;
                    // A zero load time makes the ad count as stale even if a later callback sets
                    // the ad again.
                    AdmobAds.interstitialLoadTime = 0;

                }
            });
        }catch (Exception ignored){

        }

    }

    /**
     * Preloads a medium-rectangle banner into the static mrectBannerView, which displayMrectBanner
     * attaches while it is under an hour old.
     */
    @Override
    public void loadAd(Activity activity) {

        super.loadAd(activity);


        mrectBannerView = new AdView(activity);

        mrectBannerView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        List listDeviceId = getTestDeviceIds();

        RequestConfiguration cfg = new RequestConfiguration.Builder().setTestDeviceIds(listDeviceId).build();

        MobileAds.setRequestConfiguration(cfg);


        mrectBannerView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

        Bundle extras = new Bundle();



        mrectBannerView.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                reportLoadFailure("ADMOB", "MRECT_BANNER", error);


                // With the view dropped, displayMrectBanner's null check fails and it builds and
                // loads a new view instead.
                mrectBannerView = null;


            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLoaded() {
                onAdLoadSuccess("ADMOB","MRECT_BANNER");


                AdmobAds.mrectShown = false;

                AdmobAds.mrectLoadTime = System.currentTimeMillis();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                try{


                    // The click time drives the cool-down in displayMrectBanner; preference errors
                    // are swallowed so the click callback never throws.
                    getPreferences(activity).putLong2("LAST_MRECT_BANNER_CLICK", System.currentTimeMillis());
                }catch (Exception ignored){

                }

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AdmobAds.mrectShown = true;
            }
        });

        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();



        mrectBannerView.loadAd(adRequest);
    }

    /**
     * Preloads the small banner; its adaptive width comes from the constructor's activity through
     * getBannerSize.
     */
    @Override
    public void loadBanner(Activity activity) {
        super.loadBanner(activity);


        // Builds and preloads the shared small banner that resumeAds attaches when it is fresh.
        bannerView = new AdView(activity);

        bannerView.setAdUnitId(AdsConfig.getBannerId(activity));



        List listDeviceId = getTestDeviceIds();

        RequestConfiguration cfg = new RequestConfiguration.Builder().setTestDeviceIds(listDeviceId).build();

        MobileAds.setRequestConfiguration(cfg);


        Bundle extras = new Bundle();



        // getBannerSize already returns BANNER on its own errors; this catch also covers setAdSize
        // throwing.
        try {
            bannerView.setAdSize(getBannerSize());
        }catch (Exception ignored){
            bannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        bannerView.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError error) {

                super.onAdFailedToLoad(error);


                // Clearing the view makes resumeAds build a fresh one instead of attaching a
                // failed banner.
                bannerView = null;

                reportLoadFailure("ADMOB", "BANNER", error);


            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLoaded() {
                onAdLoadSuccess("ADMOB","BANNER");

                AdmobAds.bannerLoadTime = System.currentTimeMillis();
                AdmobAds.bannerShown = false;

            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                try{


                    // resumeAds reads this key to skip banners during the cool-down.
                    getPreferences(activity).putLong2("LAST_BANNER_CLICK", System.currentTimeMillis());
                }catch (Exception ignored){

                }

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                AdmobAds.bannerShown = true;
            }
        });

        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();



        bannerView.loadAd(adRequest);
    }

    /**
     * Records the interstitial, then either shows the fresh preloaded ad or loads one on demand.
     * In both paths the target opens only from ad callbacks (dismissal, show failure or load
     * failure), so the user moves on once the ad is gone or cannot appear.
     */
    @Override
    public void launchActivity(Class targetClass) {
        this.targetClass = targetClass;

        recordAdShown("ADMOB","INTERSTITIAL");

        Bundle extras = new Bundle();


        // Example: an ad loaded 59 minutes earlier gives now - loadTime = 3,540,000 ms, below
        // 1000*60*60 = 3,600,000, so it is reused; at 61 minutes it is not.
        long now = System.currentTimeMillis();

        // reuse the preloaded interstitial while it is less than an hour old
        if(interstitialAd != null && interstitialLoadTime != 0 && (now - interstitialLoadTime) < (1000*60*60)) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                    // Zeroing the load time on impression keeps this same ad from passing the
                    // freshness check again before it is dismissed.
                    interstitialShown = true;

                    interstitialLoadTime = 0;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    // The ad is dropped before navigating; intent, when set, wins over
                    // targetClass.
                    interstitialAd = null;
                    if(intent != null){
                        ActivityUtils.startIntent(activity, intent);
                    }else {
                        ActivityUtils.openActivity(activity, targetClass);
                    }

                    interstitialLoadTime = 0;

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    // A failed show still navigates; the ad reference stays but, with load time 0,
                    // it is never reused.
                    interstitialLoadTime = 0;


                    if(intent != null){
                        ActivityUtils.startIntent(activity, intent);
                    }else {
                        ActivityUtils.openActivity(activity, targetClass);
                    }
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    interstitialLoadTime = 0;
                }
            });
            try {
                // Exceptions from show are swallowed.
                interstitialAd.show(activity);

            }catch (Exception ignore){

            }

            // Returning here keeps the on-demand load below from also running.
            return;
        }


        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        List listDeviceId = getTestDeviceIds();

        RequestConfiguration cfg = new RequestConfiguration.Builder().setTestDeviceIds(listDeviceId).build();

        MobileAds.setRequestConfiguration(cfg);

        // With no fresh preloaded ad, a new one is requested; a loaded one is kept in
        // onDemandInterstitialAd and shown at once, and navigation follows its dismissal or any
        // failure.
        InterstitialAd.load(activity, AdsConfig.getInterstitialId(activity), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {


                // The on-demand ad does not touch interstitialAd, its load time or the shown flag.
                onDemandInterstitialAd = interstitialAd;

                AdmobAds.this.onAdLoadSuccess("ADMOB","INTERSTITIAL");


                onDemandInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {


                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AdmobAds.onDemandInterstitialAd = null;

                        if(intent != null){
                            ActivityUtils.startIntent(activity, intent);
                        }else {
                            ActivityUtils.openActivity(activity, targetClass);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError error) {

                            if(intent != null){
                                ActivityUtils.startIntent(activity, intent);
                            }else {
                                ActivityUtils.openActivity(activity, targetClass);
                            }




                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }
                });
                // Shown as soon as it loads, with no freshness check; navigation waits for its
                // dismissal or show failure.
                onDemandInterstitialAd.show(activity);

            }

            @Override
            public void onAdFailedToLoad (LoadAdError error){
                super.onAdFailedToLoad(error);



                if(timer != null){
                    timer.cancel();
                }

                // A load failure still navigates, so the user is not left waiting on an ad that
                // will never appear.
                reportLoadFailure("ADMOB", "INTERSTITIAL", error);



                    if(intent != null){
                        ActivityUtils.startIntent(activity, intent);
                    }else {
                        ActivityUtils.openActivity(activity, targetClass);
                    }
                }

        });



    }

    /**
     * Stores the target, dialog and intent in fields, where they stay for later callbacks. With a
     * fresh preloaded interstitial it dismisses the dialog, opens the target and then shows the
     * ad; otherwise it starts a new AdFactory initialization, dismisses the dialog and navigates
     * with no ad.
     */
    @Override
    public void startActivityWithDialog(Class targetClass, AlertDialog dialog, Intent intent) {
        recordAdShown("ADMOB","INTERSTITIAL");

        this.targetClass = targetClass;
        this.dialog = dialog;
        this.intent = intent;
        long now = System.currentTimeMillis();

        if(interstitialAd != null && interstitialLoadTime != 0 && (now - interstitialLoadTime) < (1000*60*60)){




            // dismiss is called only when the dialog is non-null and showing.
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();

            // These callbacks only clear interstitial state, because navigation has already
            // happened before show.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdImpression() {
                    super.onAdImpression();

                    interstitialShown = true;

                    interstitialLoadTime = 0;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();

                    interstitialAd = null;
                    interstitialLoadTime = 0;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);

                    interstitialLoadTime = 0;
                    interstitialAd = null;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();


                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();

                    interstitialLoadTime = 0;
                }
            });
            try {

                if (interstitialAd != null){

                    // The target is started first and the ad is shown on top of it.
                    if(intent != null){
                        ActivityUtils.startIntent(activity, intent);
                    }else {
                        ActivityUtils.openActivity(activity, targetClass);
                    }
                    interstitialAd.show(activity);
                }

            }catch (Exception ignore){

            }

            return;
        }else{

            // Runs only when no fresh preloaded interstitial exists, before the direct navigation
            // below.
            new AdFactory(activity).initialize();

        }

        if(dialog != null && dialog.isShowing())
            dialog.dismiss();

        if(intent != null){
            ActivityUtils.startIntent(activity, intent);
        }else {
            ActivityUtils.openActivity(activity, targetClass);
        }
    }

    @Override
    public void showMrectBanner() {
        displayMrectBanner();
    }

    /**
     * Fills the small_banner container with one banner, reusing the preloaded one while it is
     * under an hour old and otherwise loading a new view in place.
     */
    @Override
    public void resumeAds() {
        long interval = getBannerIntervalMillis();

        long now = System.currentTimeMillis();
        long lastClick = getPreferences(activity).getLong("LAST_BANNER_CLICK", 0);

        // Example: BANNER_SETUP "30m" gives 1,800,000 ms; a click 600,000 ms ago is within it, so
        // nothing is shown. An interval of 0 ("off") or no recorded click disables the skip.
        if((interval != 0 && lastClick != 0) && (now - lastClick) <= interval){
            return;
        }

        // The banner is recorded before the container lookup, so it is recorded even when the
        // layout has no small_banner.
        recordAdShown("ADMOB","BANNER");



        LinearLayout bannerLayout = activity.findViewById(R.id.small_banner);

        if(bannerLayout != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            // Each resume brings one banner; the one added by an earlier resume goes first.
            bannerLayout.removeAllViews();
        }else {
            return;
        }

        if(bannerView != null && bannerLoadTime != 0 && (now - bannerLoadTime) < (1000*60*60)){
            // A view can have only one parent, so the shared banner is detached from any earlier
            // container before addView.
            if(bannerView.getParent() != null){
                ((ViewGroup)bannerView.getParent()).removeView(bannerView);
            }
            bannerLayout.addView(bannerView);


            return;
        }

        // The fallback view is local, not stored in bannerView, so later resumes cannot reuse it.
        BaseAdView bv = new AdView(activity);

        bv.setAdUnitId(AdsConfig.getBannerId(activity));


        // The view is attached before loading so it fills in place once the ad arrives.
        bannerLayout.addView(bv);



        Bundle extras = new Bundle();

        List listDeviceId = getTestDeviceIds();

        RequestConfiguration cfg = new RequestConfiguration.Builder().setTestDeviceIds(listDeviceId).build();

        MobileAds.setRequestConfiguration(cfg);





        try {
            // Sized from the container's width; getBannerSizeForLayout does not catch, so any
            // error falls back to the fixed BANNER size here.
            bv.setAdSize(getBannerSizeForLayout(bannerLayout));
        }catch (Exception ignored){
            bv.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        }

        bv.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);



                // INVISIBLE keeps the container's space in the layout while hiding it.
                bannerLayout.setVisibility(View.INVISIBLE);
                reportLoadFailure("ADMOB", "BANNER", error);


            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);

                onAdLoadSuccess("ADMOB","BANNER");


            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                try{


                    // Clicks on the fallback banner share the preloaded banner's cool-down key.
                    getPreferences(activity).putLong2("LAST_BANNER_CLICK", System.currentTimeMillis());
                }catch (Exception ignored){

                }

            }
        });

        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();


        bv.loadAd(adRequest);
    }

    // BANNER_SETUP is "off" or a click cool-down such as "30m" or "2h"
    public long getBannerIntervalMillis(){
        // Returns the click cool-down in milliseconds; 0 means no cool-down.
        long result = 0;

        String temp = getPreferences(activity).getString("BANNER_SETUP", "off");

        if(temp.equals("off")){
            return 0;
        }

        // The empty string also yields 0, as no unit letter is found.
        if(temp.equals("") || temp.equals("off")){
            return result;
        }

        temp = temp.toLowerCase();

        // The number is the text before the unit letter: "30m" gives 30 * 60,000 = 1,800,000 ms
        // and "2h" gives 2 * 3,600,000 = 7,200,000 ms. A non-numeric prefix throws
        // NumberFormatException to the caller.
        if(temp.contains("m")){
            result = 60*1000*Long.parseLong(temp.substring(0, temp.indexOf("m")));
        }
        if(temp.contains("h")){
            result = 60*60*1000*Long.parseLong(temp.substring(0, temp.indexOf("h")));
        }

        return result;
    }

    /**
     * Converts the display width in pixels to dp for an anchored adaptive banner, falling back to
     * the screen width when the reported width is 0. Example: 1080 px at density 2.75 gives 392
     * dp. Any exception returns the fixed BANNER size.
     */
    private com.google.android.gms.ads.AdSize getBannerSize() {
        try {
            DisplayMetrics dm = DeviceUtils.getDisplayMetrics(activity);

            float adWidthPixels = dm.widthPixels;


            if (adWidthPixels == 0) {
                adWidthPixels = getScreenWidth(activity);
            }

            int adWidth = (int) (adWidthPixels / activity.getResources().getDisplayMetrics().density);

            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }catch (Exception e){

            return com.google.android.gms.ads.AdSize.BANNER;
        }
    }


    /**
     * The container's width is 0 until it has been laid out, in which case the screen width is
     * used; exceptions propagate to resumeAds.
     */
    private com.google.android.gms.ads.AdSize getBannerSizeForLayout(LinearLayout bannerLayout) {

        float adWidthPixels = bannerLayout.getWidth();


        if (adWidthPixels == 0) {
            adWidthPixels = getScreenWidth(activity);
        }

        int adWidth = (int) (adWidthPixels / activity.getResources().getDisplayMetrics().density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * On API 30 and above, the window bounds minus the left and right system-bar insets, e.g. 1080
     * - 0 - 0 = 1080; older versions return the default display's widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(
                    WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics outMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        }

    }

    /**
     * Builds a new list on each call; these identifiers are passed to RequestConfiguration before
     * every request.
     */
    private List getTestDeviceIds(){
        List result = new ArrayList();



        result.add("B3EEABB8EE11C2BE770B684D95219ECB");
        result.add("F1ADEDD6ED7192A45C6ADD0D90BB8B02");
        result.add("632C986D385A8BA159D09F2D2C58FDE4");
        result.add("55D3DC6BC6D9DE1730E677BDA532416C");
        result.add("98F449710AD99419E1E8BB8FCAC33EF7");
        result.add("49B9258A7E0204E406788CE73B19E535");
        result.add("98F449710AD99419E1E8BB8FCAC33EF7");
        result.add("4DC83016708A773B6EF8A65BD651BCCE");
        result.add("42696ABCEE5109D993C02CBC520F7FB4");
        result.add("9DE6169A31004FADDC25C58047989305");
        result.add("B4C42A87284FD07E55D30B45D7D76E9A");

        result.add("6AED1A913B59A57708E7868DB0103ACA");





        return result;
    }

    public void reportLoadFailure(String company, String type, LoadAdError error) {

    }

    /**
     * Stores the company under the ad-type key, e.g. key "BANNER" gets the value "ADMOB".
     */
    public void recordAdShown(String company, String type){

        getPreferences(activity).putString2(type, company);
    }

    /**
     * The counter key is the type plus "_Error", e.g. "MRECT_BANNER_Error".
     */
    public void onAdLoadSuccess(String company, String type){
        getPreferences(activity).putInt2(type + "_Error", 0);
        getPreferences(activity).putString2("NEXT_COMPANY","");
    }


    /**
     * Same flow as resumeAds for the medium rectangle, using the adView container and
     * LAST_MRECT_BANNER_CLICK for the cool-down.
     */
    public void displayMrectBanner(){
        long now = System.currentTimeMillis();
        long interval = getBannerIntervalMillis();
        long lastMrectBannerClick = getPreferences(activity).getLong("LAST_MRECT_BANNER_CLICK", 0);

        if((interval != 0 && lastMrectBannerClick != 0) && (now - lastMrectBannerClick) <= interval){
            return;
        }

        recordAdShown("ADMOB","MRECT_BANNER");
        LinearLayout bannerLayout = activity.findViewById(R.id.adView);

        if(bannerLayout != null) {
            bannerLayout.setGravity(Gravity.CENTER_HORIZONTAL);

            // setPadding takes pixels: 50 left and right, 110 bottom.
            bannerLayout.setPadding(50,0,50, 110);
        }else {
            return;
        }

        // Reuses the preloaded rectangle while it is under an hour old, detaching it first from
        // any previous parent.
        if(mrectBannerView != null && mrectLoadTime != 0 && (now - mrectLoadTime) < (1000*60*60)){
            if(mrectBannerView.getParent() != null){
                ((ViewGroup)mrectBannerView.getParent()).removeView(mrectBannerView);
            }
            bannerLayout.addView(mrectBannerView);


            return;
        }


        BaseAdView bv = new AdView(activity);

        bv.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        bannerLayout.addView(bv);



        Bundle extras = new Bundle();



        List listDeviceId = getTestDeviceIds();

        RequestConfiguration cfg = new RequestConfiguration.Builder().setTestDeviceIds(listDeviceId).build();

        MobileAds.setRequestConfiguration(cfg);





        // A fixed MEDIUM_RECTANGLE size needs no width calculation.
        bv.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);

        bv.setAdListener(new AdListener() {


            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                // On failure the container is hidden but keeps its space; a later load success
                // makes it visible again.
                bannerLayout.setVisibility(View.INVISIBLE);
                reportLoadFailure("ADMOB", "MRECT_BANNER", error);


            }

            @Override
            public void onAdOpened() {


            }

            @Override
            public void onAdLoaded() {
                bannerLayout.setVisibility(View.VISIBLE);

                onAdLoadSuccess("ADMOB","MRECT_BANNER");


            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                try{


                    getPreferences(activity).putLong2("LAST_MRECT_BANNER_CLICK", System.currentTimeMillis());
                }catch (Exception ignored){

                }

            }
        });

        final AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();


        bv.loadAd(adRequest);
    }
}
