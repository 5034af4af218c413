/*
 * Shows an app-open ad when the app returns to the foreground, and lets the splash screen load and
 * show that same ad with a completion callback. The application registers itself for per-activity
 * callbacks and for process lifecycle events. onActivityStarted records the visible activity, and
 * the process onStart, which fires when the app as a whole comes to the foreground, hands that
 * activity to the inner manager. The manager holds one loaded ad with its load time, plus loading
 * and showing flags that both the foreground path and the splash path (loadAd and
 * showAdIfAvailable) share. Ads are requested or reloaded only while the consent manager allows
 * requests.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import br.com.peldafen.dicionario_biblico.es.service.GoogleMobileAdsConsentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private AppOpenAdManager appOpenAdManager;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Built after super.onCreate because its consent-manager field calls getApplicationContext
        // during construction; no activity has started yet, so no callback can reach a null
        // manager.
        appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // Runs when the process comes to the foreground, such as a return from the home screen,
        // and shows a held ad over the last started activity. It skips the privacy, splash and
        // exit screens; the splash drives its own ad through showAdIfAvailable with a callback.
        DefaultLifecycleObserver.super.onStart(owner);
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        if (null != currentActivity && consentManager.canRequestAds()) {
            if (!(currentActivity instanceof PrivacyPolicyActivity) &&
                    !(currentActivity instanceof OpenAdSplashActivity) &&
                    !(currentActivity instanceof ExitAppActivity)) {
                appOpenAdManager.showAdIfAvailable(currentActivity);
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // While an ad is showing, the activity started to display it is not recorded, so
        // currentActivity keeps pointing at the app screen underneath, and later loads use that
        // screen.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Called by the splash screen once consent allows ads; does nothing if a load is already in
     * progress or a fresh ad is held.
     */
    public void loadAd(@NonNull Activity activity) {
        appOpenAdManager.loadAd(activity);
    }

    /**
     * The listener fires at once when no fresh ad is held, or later when the shown ad is dismissed
     * or fails to show; it is not called when an ad is already on screen.
     */
    public void showAdIfAvailable(
            @NonNull Activity activity,
            @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        appOpenAdManager.showAdWithCallback(activity, onShowAdCompleteListener);
    }

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Keeps at most one loaded ad: appOpenAd is non-null from a successful load until that ad is
     * dismissed or fails to show.
     */
    private class AppOpenAdManager {

        private final GoogleMobileAdsConsentManager consentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;
        private long loadTime = 0;

        public AppOpenAdManager() {
        }

        private boolean isAdAvailable() {
            // An ad counts as available for four hours after it loaded; an older ad is treated as
            // missing and is replaced on the next show attempt.
            return appOpenAd != null && wasLoadedWithin(4L);
        }

        private void loadAd(Context context) {
            // Prevents overlapping requests and keeps a held fresh ad from being replaced.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context,
                    "ca-app-pub-0000000000000000/0000000000",
                    request,
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            // Timestamp read by wasLoadedWithin to age out the ad.
                            loadTime = (new Date()).getTime();
                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Only the flag is reset and no retry is scheduled, so the next load
                            // happens on the next show attempt.
                            isLoadingAd = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }
                    });
        }

        private void showAdIfAvailable(@NonNull Activity activity) {
            showAdWithCallback(
                    activity,
                    new OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {

                        }
                    }
            );
        }

        private void showAdWithCallback(
                @NonNull Activity activity,
                @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {

            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // With no fresh ad, the caller proceeds immediately and a load starts for next time,
            // using the recorded activity rather than the one passed in.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                if (consentManager.canRequestAds()) {
                    loadAd(currentActivity);
                }
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            appOpenAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Cleared on both dismissal and failure so isAdAvailable turns false;
                            // otherwise the reload below would return early on the old ad.
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                            onShowAdCompleteListener.onShowAdComplete();
                            if (consentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;

                            Log.d(
                                    "AppOpenAdManager",
                                    "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                            onShowAdCompleteListener.onShowAdComplete();
                            if (consentManager.canRequestAds()) {
                                loadAd(activity);
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                        }
                    });
            // Set before show, so a second call while the ad is opening returns at the first check
            // instead of showing it again.
            isShowingAd = true;
            appOpenAd.show(activity);
        }

        private boolean wasLoadedWithin(long maxHours) {
            // Example: maxHours 4 gives 4 × 3,600,000 = 14,400,000 ms, so an ad loaded 14,000,000
            // ms ago passes and one loaded 15,000,000 ms ago does not.
            return (new Date()).getTime() - loadTime < (maxHours * 3600000L);
        }
    }

}
