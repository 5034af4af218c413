/*
 * Shows a splash screen for eight seconds while ad consent is gathered and an app-open ad is
 * loaded, then shows that ad and afterwards opens the dictionary screen. onCreate starts ad setup,
 * the countdown and the consent flow side by side. The consent callback requests the ad load at
 * most once. When the countdown finishes, it asks MyApplication to show the ad with a listener
 * that calls openDictionary. If no ad has loaded by then, the listener fires at once and the
 * dictionary opens without an ad. openDictionary writes the display settings to shared preferences
 * under fixed keys before starting the dictionary.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.peldafen.dicionario_biblico.es.service.GoogleMobileAdsConsentManager;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import com.google.android.ump.FormError;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Activity that loads a full screen ad.
 */
public class OpenAdSplashActivity extends AppCompatActivity {
    private static final String TAG = "OpenAdSplashActivity";
    private static final long COUNTER_TIME = 8;

    // Ensures the ad is requested only once.
    private final AtomicBoolean adShowRequested = new AtomicBoolean(false);
    private long secondsRemaining;
    private ProgressBar progressBar;
    private ImageView icon;
    private int animationCount;
    private CountDownTimer countDownTimer;

    private GoogleMobileAdsConsentManager consentManager;
    private SharedPreferencesUtils sharedPreferencesUtils;

    /**
     * Create the countdown timer.
     *
     * @param seconds the number of seconds that the timer counts down from
     */
    private void startCountdown(long seconds) {
        final TextView wait = findViewById(R.id.wait);
        long millis = seconds * 1000;
        // The timer ticks every second, and CountDownTimer calls onTick right after start, so the
        // icon animation and the wait text appear immediately.
        countDownTimer = new CountDownTimer(millis, 1000) {
            // Views are hidden before the ad is shown. If no ad is ready, showAdIfAvailable calls
            // the listener at once and the dictionary opens immediately.
            public void onFinish() {
                setSecondsRemaining(0);
                try {
                    icon.setVisibility(View.INVISIBLE);
                } catch (Exception e){
                }
                try {
                    progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e){
                }
                try {
                    wait.setVisibility(View.INVISIBLE);
                } catch (Exception e){
                }
                wait.setText("");
                ((MyApplication) getApplication()).showAdIfAvailable(
                        OpenAdSplashActivity.this,
                        new MyApplication.OnShowAdCompleteListener() {
                            @Override
                            public void onShowAdComplete() {
                                openDictionary();
                            }
                        });
            }

            @Override
            public void onTick(long millisUntilFinished) {
                animateIcon();
                // toSeconds truncates, so adding one rounds up: 7,950 ms left gives 7 + 1 = 8
                // seconds.
                setSecondsRemaining(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1);
                wait.setText(getString(R.string.please_wait_for_loading));
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // Ad setup runs before the icon and progress bar are looked up. Both lookups must finish
        // before startCountdown, because its first tick animates the icon.
        setupSplash();
        icon = findViewById(R.id.icon);
        progressBar = findViewById(R.id.progressBar);
        // Consent is requested after the timer starts, so time spent in a consent form counts
        // against the eight seconds.
        startCountdown(COUNTER_TIME);
        consentManager = GoogleMobileAdsConsentManager.getInstance(this.getApplicationContext());
        // onConsentResult may run later, after the form closes, and the ad is loaded only if
        // requests are then allowed.
        consentManager.gatherConsent(this, this::onConsentResult);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would open the dictionary from a screen that is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void setupSplash() {
        initAds();
        onAdsReady();
    }

    public void onAdsReady() {
    }

    /**
     * Any exception from ad setup is caught, so the splash and countdown still start.
     */
    public void initAds(){
        try {
            AdFactory adFactory = new AdFactory(this);
            adFactory.initialize();
            adFactory.loadAd();
            adFactory.loadBanner();
        } catch (Exception e){
        }
    }

    public final SharedPreferencesUtils getPreferences() {
        return ensurePreferences();
    }

    /**
     * Created on first use and reused afterwards.
     */
    public final SharedPreferencesUtils ensurePreferences() {
        if (sharedPreferencesUtils == null) {
            sharedPreferencesUtils = new SharedPreferencesUtils(this);
        }
        return sharedPreferencesUtils;
    }

    private void onConsentResult(FormError consentError) {
        // A consent error is only logged; whether the ad loads depends on canRequestAds alone.
        if (consentError != null) {
            Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        if (consentManager.canRequestAds()) {
            showAdOnce();
        }
    }

    private void setSecondsRemaining(long seconds) {
        secondsRemaining = seconds;
    }

    private void animateIcon() {
        animationCount++;
        if (icon != null) {
            // Alternates each tick: odd counts restore full size and even counts shrink to 80%.
            // With an 800 ms animation per one-second tick, the icon pulses.
            if (animationCount % 2 == 0) {
                icon.animate().scaleY(0.80f).setDuration(800);
                icon.animate().scaleX(0.8f).setDuration(800);
            } else {
                icon.animate().scaleY(1f).setDuration(800);
                icon.animate().scaleX(1f).setDuration(800);
            }
        }
    }

    private void showAdOnce() {
        // getAndSet lets only the first call proceed, even if the consent callback is delivered
        // more than once.
        if (adShowRequested.getAndSet(true)) {
            return;
        }
        ((MyApplication) getApplication()).loadAd(this);
    }

    /**
     * Every setting here is a fixed value; newTitle is null and replaceTitle false, so a null
     * title string is what gets stored.
     */
    public void openDictionary(){
        String tableName = "Dictionary";
        String appName = getString(R.string.app_name);
        int iconResourceId = R.drawable.icon_object;
        int appNameResourceId = R.string.app_name;
        boolean showTitleNumbers = true;
        boolean showAddToFavorite = true;
        boolean showTitleInDetail = true;
        boolean allowMultiLevel = true;
        boolean hideDirectionalButtons = false;
        boolean centerHorizontal = true;
        boolean replaceTitle = false;
        String newTitle = null;
        boolean showPagination = true;

        saveDictionaryConfig(tableName, appName, iconResourceId, appNameResourceId, showTitleNumbers, showTitleInDetail, showAddToFavorite, allowMultiLevel, hideDirectionalButtons, centerHorizontal, replaceTitle, newTitle, showPagination);
    }

    /**
     * Each key is the setting name plus the suffix "Dictionary", for example
     * "tableNameStringDictionary". The icon id is stored as its decimal string, while the app-name
     * id is stored as an int. Every value is written before the dictionary screen is started.
     */
    public void saveDictionaryConfig(String tableName, String appName, int iconResourceId, int appNameResourceId, boolean showTitleNumbers, boolean showTitleInDetail, boolean showAddToFavorite, boolean allowMultiLevel, boolean hideDirectionalButtons, boolean centerHorizontal, boolean replaceTitle, String newTitle, boolean showPagination) {
        String key = "tableNameString";
        String defaultSuffix = "Dictionary";
        getPreferences().putString2(key + defaultSuffix, tableName);

        key = "appNameString";
        defaultSuffix = "Dictionary";
        getPreferences().putString2(key + defaultSuffix, appName);

        key = "iconResourceIdString";
        defaultSuffix = "Dictionary";
        getPreferences().putString2(key + defaultSuffix, Integer.toString(iconResourceId));

        key = "appNameResourceIdInt";
        defaultSuffix = "Dictionary";
        getPreferences().putInt2(key + defaultSuffix, appNameResourceId);

        key = "showTitleNumbersboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, showTitleNumbers);

        key = "showAddToFavoriteboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, showAddToFavorite);

        key = "showTitleInDetailboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, showTitleInDetail);

        key = "allowMultiLevelboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, allowMultiLevel);

        key = "hideDirectionalButtonsboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, hideDirectionalButtons);

        key = "centerHorizontalboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, centerHorizontal);

        key = "replaceTitleboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, replaceTitle);

        key = "newTitleString";
        defaultSuffix = "Dictionary";
        getPreferences().putString2(key + defaultSuffix, newTitle);

        key = "showPaginationboolean";
        defaultSuffix = "Dictionary";
        getPreferences().putBoolean2(key + defaultSuffix, showPagination);
        ActivityUtils.startActivity(OpenAdSplashActivity.this, DictionaryActivity.class);
    }

}
