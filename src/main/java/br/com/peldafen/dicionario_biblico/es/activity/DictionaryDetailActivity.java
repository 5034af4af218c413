/*
 * Shows one dictionary entry at a time from a DictionaryRepository and lets the reader step to the
 * previous or next id, mark the entry as a favorite, share it, switch between day and night
 * colors, change the font size and play an audio clip. Reader choices live in
 * SharedPreferencesUtils: onCreate reads them to restore the theme, night mode, font size and
 * current id, and the handlers write them back. showContent loads the entry for currentId and
 * rebuilds the text, star icon and footer, and the arrow handlers change currentId and then call
 * it. Audio goes through one static MediaPlayer shared by every instance, played from a local mp3
 * when present and otherwise fetched by DownloadMp3Task.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.ads.AdFactory;
import br.com.peldafen.dicionario_biblico.es.async.DownloadMp3Task;
import br.com.peldafen.dicionario_biblico.es.config.EnvironmentConfig;
import br.com.peldafen.dicionario_biblico.es.model.Dictionary;
import br.com.peldafen.dicionario_biblico.es.repository.DictionaryRepository;
import br.com.lanlelin.utils.ActionBarUtils;
import br.com.lanlelin.utils.ActivityUtils;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.DeviceUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.PaintImageUtils;
import br.com.lanlelin.utils.ResourcesUtils;
import br.com.lanlelin.utils.ShareUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.lanlelin.utils.SnackBarUtils;
import br.com.lanlelin.utils.model.AppInfo;

import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;

public class DictionaryDetailActivity extends ExtendedAppCompatActivity {

    /**
     * Static, so the value is shared across instances of this screen; onCreate reads it from the
     * STEP_ADS resource and refreshPlayback moves it.
     */
    public static int adStep;
    public static int adCounter = 1;
    /**
     * Static, so one player outlives this activity and is seen by the next instance;
     * getMediaPlayer creates it on demand and stopPlayback releases it and sets it back to null.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Base URL for remote audio, built on the first download and reused on later presses.
     */
    public String audioUrl;
    public FloatingActionButton playButton;

    private DictionaryRepository repository;
    private LinearLayout adLayout;
    private LinearLayout favoriteLayout;
    private String sourceScreen = null;
    /**
     * Id of the shown entry, kept in step with the currentIdIntDictionary preference by the arrow
     * handlers; it stays 0 when the intent carries no extras.
     */
    private int currentId;
    private AdView adView;
    private Dictionary dictionary;
    /**
     * Mirror of the SCREEN_MODE preference: applyNightMode sets it and the day/night button flips
     * it.
     */
    private boolean nightMode = false;
    private int themeColor;
    private int dimmedColor;
    private Button favorite;
    private Button dayNightMode;
    private Button share;
    private SharedPreferencesUtils preferences;
    private TextView contentView = null;
    private TextView footerView = null;
    private FloatingActionButton leftButton;
    private FloatingActionButton rightButton;
    private FloatingActionButton sheetMusic;
    private Button increaseFont;
    private Button decreaseFont;
    /**
     * Whether audio counts as playing; it picks the play or pause icon and is set by the prepared
     * listener, the online toggle and stopPlayback.
     */
    private boolean playing = false;
    private String path;
    /**
     * The last download started, kept so stopPlayback can check its file path.
     */
    private DownloadMp3Task task;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title shown in the action bar, falling back to the app_name resource when no name is
        // stored.
        final String appName = getPreferences().getString("appNameStringDictionary", getString(R.string.app_name));
        // Re-read from the resource on every onCreate, which overwrites any increase
        // refreshPlayback made earlier.
        adStep = ResourcesUtils.getIntResource(this, R.string.STEP_ADS);
        setContentView(R.layout.fragment_dictionary_detail);

        AdFactory factory = new AdFactory(this);
        factory.showMrectBanner();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int color = getResources().getColor(R.color.theme);
        // A stored THEME_COLOR of 0 means no color was chosen, so the color resource is used
        // instead.
        themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = color;
        }
        // A version of the theme color scaled by 0.5 is used for the body text, but applyNightMode
        // later replaces that text color with plain black or white.
        dimmedColor = ColorUtils.scaleColor(themeColor, 0.5f);
        // Changing ActionBar color
        if (themeColor != 0) {
            Drawable colorDrawable = new ColorDrawable(themeColor);
            getSupportActionBar().setBackgroundDrawable(colorDrawable);
        }
        // Updating ActionBar title color
        String textColor = this.getString(R.color.action_bar_title_color);
        String coloredText = ActionBarUtils.buildColoredText(textColor, appName);
        getSupportActionBar().setTitle(Html.fromHtml(coloredText));
        adLayout = (LinearLayout) findViewById(R.id.iadLayout);
        contentView = ((TextView) findViewById(R.id.detailContent));
        contentView.setTextColor(dimmedColor);
        footerView = ((TextView) findViewById(R.id.dictionary_detail_footer));
        playButton = (FloatingActionButton) findViewById(R.id.playBtn);
        playButton.setVisibility(View.INVISIBLE);
        playButton.setBackgroundTintList(ColorStateList.valueOf(themeColor));
        playButton.setAlpha(0.85f);
        // Toggles playback. When nothing is playing it plays the cached mp3 if that file exists,
        // and otherwise it needs a connection and starts a download; when something is playing it
        // stops and releases the player.
        playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                if (mediaPlayer == null || !isPlaying()) {
                    final String mp3Path = getMp3Path();
                    // Local file named by getMp3Path under the app's data dir; for example, id 12
                    // gives <dataDir>/mp3/<appName>12.mp3.
                    if (new File(mp3Path).exists()) {
                        try {
                            mediaPlayer = getMediaPlayer();
                            // A player left from an earlier play only takes a new file after reset.
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(mp3Path);
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // Preparation is asynchronous, so playback starts in the listener
                            // below rather than here.
                            mediaPlayer.prepareAsync();

                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    if (mp != null) {
                                        // The flag is set first, so the check below always shows
                                        // the pause icon.
                                        playing = true;
                                        if (isPlaying()) {
                                            playButton.setImageResource(R.drawable.pause_black);
                                        } else {
                                            playButton.setImageResource(R.drawable.play_white);
                                        }
                                        mp.start();
                                    }
                                }
                            });
                        } catch (RuntimeException e) {
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no cached file a connection is required: when online the playing
                        // flag and icon flip, and when offline a snackbar shows and the handler
                        // stops here.
                        if (InternetConnectionUtils.isOnline(DictionaryDetailActivity.this)) {
                            playing = !playing;
                            if (isPlaying()) {
                                playButton.setImageResource(R.drawable.pause_black);
                            } else {
                                playButton.setImageResource(R.drawable.play_white);
                            }
                        } else {
                            SnackBarUtils.showBottomShortBar(DictionaryDetailActivity.this, getString(R.string.no_internet_connection));
                            return;
                        }
                        // A live player means this press should stop it rather than start a
                        // download.
                        if (mediaPlayer != null) {
                            stopPlayback();
                            return;
                        }

                        if (!InternetConnectionUtils.isOnline(DictionaryDetailActivity.this)) {
                            SnackBarUtils.showBottomShortBar(DictionaryDetailActivity.this, getString(R.string.no_internet_connection));
                            return;
                        }

                        // The base comes from the base_url_server system property, falling back to
                        // the string resource, with the audio path added; it is kept in audioUrl
                        // for later presses.
                        if (audioUrl == null) {
                            audioUrl = System.getProperty("base_url_server", getString(R.string.base_url_server)).concat("/audio/harpa/");
                        }
                        // The remote clip is named by id; for example, id 12 gives
                        // <base>/audio/harpa/12.ogg.
                        final String url = audioUrl + currentId + ".ogg";
                        final ProgressDialog progressDialog = new ProgressDialog(DictionaryDetailActivity.this);
                        progressDialog.setMessage(getString(R.string.loading));
                        // The dialog is shown only while the activity is not finishing, because
                        // showing a dialog on a finishing activity can fail.
                        if (!DictionaryDetailActivity.this.isFinishing()) {
                            progressDialog.show();
                        }

                        // The shared player is created if none exists and handed to the task with
                        // the URL, dialog and id; the task is kept in a field so stopPlayback can
                        // inspect it.
                        mediaPlayer = getMediaPlayer();
                        task = new DownloadMp3Task(DictionaryDetailActivity.this, mediaPlayer, url, progressDialog, currentId);

                        task.execute();
                    }
                } else {
                    // A press while playing stops and releases the player; the icon then shows
                    // play, because stopPlayback clears the flag.
                    stopPlayback();
                    if (isPlaying()) {
                        playButton.setImageResource(R.drawable.pause_black);
                    } else {
                        playButton.setImageResource(R.drawable.play_white);
                    }
                }
            }
        });

        favoriteLayout = findViewById(R.id.favoriteLayout);
        // Must run before applyNightMode and the listener setup below, since both use the buttons
        // it looks up.
        initViews();
        // Update Night mode
        applyNightMode(getPreferences().getBoolean("SCREEN_MODE", false));
        // Update Font size
        final float sizeFont = getPreferences().getFloat("FONT_SIZE", 20);
        // The size is stored in dp with a default of 20, the same unit the font buttons convert
        // back to.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeFont);
        // Update text position, Left or Center
        if (getPreferences().getBoolean("centerHorizontalbooleanDictionary", false)) {
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // currentId is restored from preferences only when the intent has extras; otherwise it
        // stays 0.
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.sourceScreen = extras.getString("SOURCE_SCREEN");
            currentId = getPreferences().getInt("currentIdIntDictionary", 0);
        }
        // The bounds of the id range are stored so the arrow handlers and the footer can read them
        // without querying the repository again.
        getPreferences().putInt2("firstIdintDictionary", getRepository().getMinId());
        getPreferences().putInt2("lastIdintDictionary", getRepository().getMaxId());

        // Loads dictionary for currentId; the favorite icon setup below reads that field.
        showContent();

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The shared text is the shown entry, a blank line, then the app name and a store
                // link built from the package name.
                final StringBuilder textBuilder = new StringBuilder();
                textBuilder.append(contentView.getText().toString());
                textBuilder.append("\n\n");
                textBuilder.append(DictionaryDetailActivity.this.getString(R.string.app_name))
                        .append(":\nhttp://play.google.com/store/apps/details?id=")
                        .append(getPackageName());
                final String title = DictionaryDetailActivity.this.getString(R.string.share_via);
                DictionaryDetailActivity.this.getPreferences().getString("appNameStringDictionary", "");
                ShareUtils.showShareDialog(DictionaryDetailActivity.this, DictionaryDetailActivity.this.getAppInfo(), textBuilder.toString(), title);
            }
        });

        // Long presses show the button's label in a snackbar, and returning true consumes the
        // press so no click follows it.
        share.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SnackBarUtils.showBottomShortBar((Activity) v.getContext(), getString(R.string.share));
                return true;
            }
        });

        // The favorite controls appear only when the showAddToFavorite preference is on; by
        // default they are hidden.
        if (getPreferences().getBoolean("showAddToFavoritebooleanDictionary", false)) {
            favoriteLayout.setVisibility(View.VISIBLE);
        } else {
            favoriteLayout.setVisibility(View.GONE);
        }

        favorite.setOnClickListener(new FavoriteOnClickListener(favorite, currentId));
        final int drawable = dictionary.isFav() ? R.drawable.staron : R.drawable.staroff;
        favorite.setBackgroundResource(drawable);

        favorite.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SnackBarUtils.showBottomShortBar((Activity) v.getContext(), getString(R.string.favorites));
                return true;
            }
        });

        dayNightMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Flips the mode, repaints and saves it, so the next onCreate restores the same
                // mode.
                nightMode = !nightMode;
                applyNightMode(nightMode);
                getPreferences().putBoolean2("SCREEN_MODE", nightMode);
            }
        });

        dayNightMode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SnackBarUtils.showBottomShortBar((Activity) v.getContext(), getString(R.string.day_night_mode));
                return true;
            }
        });

        increaseFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                increaseFontSize();
            }
        });

        increaseFont.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SnackBarUtils.showBottomShortBar((Activity) v.getContext(), getString(R.string.increase_font));
                return true;
            }
        });

        decreaseFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                decreaseFontSize();
            }
        });

        decreaseFont.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                SnackBarUtils.showBottomShortBar((Activity) v.getContext(), getString(R.string.decrease_font));
                return true;
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                stopPlayback();
                if (isPlaying()) {
                    playButton.setImageResource(R.drawable.pause_black);
                } else {
                    playButton.setImageResource(R.drawable.play_white);
                }

                // Moves back only while above the stored first id; at the first id a press just
                // stops playback.
                int currentfirstId = getPreferences().getInt("firstIdintDictionary", 0);
                if (currentId > currentfirstId) {
                    currentId--;
                    getPreferences().putInt2("currentIdIntDictionary", currentId);
                    // Show content
                    showContent();
                }
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                stopPlayback();
                if (isPlaying()) {
                    playButton.setImageResource(R.drawable.pause_black);
                } else {
                    playButton.setImageResource(R.drawable.play_white);
                }

                // Moves forward only while below the stored last id; for example, with a last id
                // of 120, currentId 120 stays put.
                int currentLastId = getPreferences().getInt("lastIdintDictionary", 0);
                if (currentId < currentLastId) {
                    currentId++;
                    getPreferences().putInt2("currentIdIntDictionary", currentId);
                    // Show content
                    showContent();
                }
            }
        });
        // Syncs the icon with the shared player, keeps the screen on and moves the ad counters.
        refreshPlayback();
        new AdFactory(this).resumeAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.adView != null) {
            this.adView.destroy();
        }
        // Undoes the keep-screen-on that refreshPlayback sets; onPause does the same.
        DeviceUtils.clearKeepScreenOn(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar, enabled in onCreate, behaves like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DeviceUtils.clearKeepScreenOn(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public DictionaryRepository getRepository() {
        // Built once, on first use, for the table named in preferences; when no name is stored an
        // empty name is passed.
        if (repository == null) {
            String tableName = getPreferences().getString("tableNameStringDictionary", "");
            this.repository = new DictionaryRepository(this, tableName);
        }
        return repository;
    }

    private void initViews() {
        share = findViewById(R.id.share);
        PaintImageUtils.tintButtonFromResource(this, share, R.color.button_color);

        dayNightMode = findViewById(R.id.day_night_mode);
        increaseFont = findViewById(R.id.increase_font);
        decreaseFont = findViewById(R.id.decrease_font);
        favorite = findViewById(R.id.favorite);
        leftButton = findViewById(R.id.arrow_left);
        leftButton.setAlpha(0.7f);
        rightButton = findViewById(R.id.arrow_right);
        rightButton.setAlpha(0.7f);
        sheetMusic = findViewById(R.id.sheet_music);
        // The arrow buttons hide when the hideDirectionalButtons preference is on; the sheet music
        // button shows only in debug mode.
        if (getPreferences().getBoolean("hideDirectionalButtonsbooleanDictionary", false)) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
        if (EnvironmentConfig.debugMode) {
            sheetMusic.setVisibility(View.VISIBLE);
        } else {
            sheetMusic.setVisibility(View.GONE);
        }
    }

    private SharedPreferencesUtils getPreferences() {
        // Created lazily; decreaseFontSize and increaseFontSize use the field directly and rely on
        // onCreate having called this first.
        if (preferences == null) {
            preferences = new SharedPreferencesUtils(this);
        }
        return preferences;
    }

    /**
     * Stores the mode, swaps the button icon and paints the ad area, text and page: black with
     * white text at night, white with black text by day.
     */
    public void applyNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        LinearLayout layout = (LinearLayout) findViewById(R.id.detailLayout);
        if (nightMode) {
            dayNightMode.setBackgroundResource(R.drawable.moon);
            adLayout.setBackgroundColor(Color.parseColor("#000000"));
            contentView.setBackgroundColor(Color.parseColor("#000000"));
            contentView.setTextColor(Color.parseColor("#FFFFFF"));
            layout.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            dayNightMode.setBackgroundResource(R.drawable.sun);
            adLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            contentView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            contentView.setTextColor(Color.parseColor("#000000"));
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The button is tinted again after its background image changes.
        PaintImageUtils.tintButtonFromResource(this, dayNightMode, R.color.button_color);
    }

    /**
     * Bundles the app details used by the share dialog; the description is the rate-app URL with
     * the package name added to the end.
     */
    public AppInfo getAppInfo() {
        final AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(this.getPackageName());
        appInfo.setAppName(this.getString(R.string.app_name));
        appInfo.setSubtitle(this.getString(R.string.appPlatformDescription));
        appInfo.setSubtitlePrefix(this.getString(R.string.by));
        appInfo.setHeadline(this.getString(R.string.publisher_name));
        appInfo.setSiteLink(this.getString(R.string.url_publisher_app_store));
        appInfo.setDescription(this.getString(R.string.url_rate_app) + this.getPackageName());
        return appInfo;
    }

    @Override
    public void handleBack() {
        // The stored letter is trimmed and cut to its first character, so "ab " becomes "a",
        // before the alphabetic list opens.
        final String selectedChar = getPreferences().getString("selectedChar", "a").trim();
        if (selectedChar != null && selectedChar.length() > 0) {
            final String character = selectedChar.substring(0, 1);
            getPreferences().putString2("selectedChar", character);
        }
        ActivityUtils.openActivity(this, AlphabeticListItemActivity.class);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    private void showContent() {
        // A null entry, such as an id with no row, leaves the current text, star and footer
        // unchanged.
        this.dictionary = getRepository().getById(this.currentId);
        if (this.dictionary != null) {
            final String title = this.dictionary.getTopic();
            final String content = this.dictionary.getContent();

            StringBuilder builder = new StringBuilder();

            final boolean showTitle = getPreferences().getBoolean("showTitleInDetailbooleanDictionary", false);
            final boolean showTitleNumbers = getPreferences().getBoolean("showTitleNumbersbooleanDictionary", false);
            final boolean replaceTitle = getPreferences().getBoolean("replaceTitlebooleanDictionary", false);
            final String strReplaceTitle = getPreferences().getString("newTitleStringDictionary", "");

            // The title is bold HTML; for example, with numbers on and id 7 it becomes <b>7 -
            // Title</b>, and with replaceTitle on the stored newTitle text takes the place of the
            // topic.
            if (showTitle) {
                builder.append("<b>");
                if (showTitleNumbers) {
                    builder.append(Integer.toString(this.currentId)).append(" - ");
                }
                if (replaceTitle) {
                    builder.append(strReplaceTitle).append("</b>");
                } else {
                    builder.append(title).append("</b>");
                }
            }

            int drawable = (this.dictionary.isFav()) ? R.drawable.staron : R.drawable.staroff;
            favorite.setBackgroundResource(drawable);

            // The content follows a paragraph tag, and the whole string is parsed as HTML.
            builder.append("<p/>").append(content);
            contentView = ((TextView) findViewById(R.id.detailContent));
            contentView.setText(Html.fromHtml(builder.toString()));
            // Asks for two more lines than the count reported right after setText, leaving room
            // below the text.
            contentView.setMinLines(contentView.getLineCount() + 2);
            scrollToTop();
            updateFooter();
        }
    }

    private void scrollToTop() {
        final ScrollView scroller = (ScrollView) findViewById(R.id.SCROLLER_ID);
        scroller.postDelayed(new Runnable() {
            public void run() {
                // Scrolls to the top. The 600 ms delay lets the new text lay out first.
                scroller.fullScroll(View.FOCUS_UP);
            }
        }, 600L);
    }

    private void updateFooter() {
        // Shows the stored position and last id only when EnvironmentConfig.enabled is set; for
        // example, 5 and 120 give "5 <preposition_of text> 120".
        if (EnvironmentConfig.enabled) {
            int positionId = getPreferences().getInt("currentIdIntDictionary", 0);
            int latestId = getPreferences().getInt("lastIdintDictionary", 0);
            footerView.setText(positionId + " " + getString(R.string.preposition_of) + " " + latestId);
        }
    }

    private void decreaseFontSize() {
        // getTextSize returns pixels, which are turned into dp using the density; for example, 40
        // px at density 2.0 is 20 dp, which is then stored as 18. Shrinking only happens at 16 dp
        // or more, so from the default 20 the size goes to 18, 16 and 14, then stops.
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        float fontSize = contentView.getTextSize();
        float fontSizeDP = fontSize / (metrics.density);

        if (fontSizeDP >= 16) {
            fontSizeDP = fontSizeDP - 2;
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDP);
            preferences.putFloat2("FONT_SIZE", fontSizeDP);
        }
    }

    private void increaseFontSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        float fontSize = contentView.getTextSize();
        float fontSizeDP = fontSize / (metrics.density);

        // Grows by 2 dp only while the size is at most 40, so from 20 it can reach 42.
        if (fontSizeDP <= 40) {
            fontSizeDP = fontSizeDP + 2;
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizeDP);
            preferences.putFloat2("FONT_SIZE", fontSizeDP);
        }
    }

    private void refreshPlayback() {
        // getMediaPlayer creates a player when none exists, so this check always passes, and a
        // player that is not playing is released by stopPlayback.
        if (getMediaPlayer() != null) {
            if (getMediaPlayer().isPlaying()) {
                playing = true;
            } else {
                playing = false;
                stopPlayback();
            }
        }

        if (playing) {
            playButton.setImageResource(R.drawable.pause_black);
        } else {
            playButton.setImageResource(R.drawable.play_white);
        }

        // Keep the screen on if enabled
        if (getPreferences().getBoolean("KEEP_SCREEN_ACTIVE", true)) {
            DeviceUtils.keepScreenOn(this);
        }
        updateFooter();

        // When adCounter equals adStep the counter resets to 0; otherwise both grow by one, so
        // adCounter 1 and adStep 3 become 2 and 4.
        if (adCounter == adStep) {
            adCounter = 0;
        } else {
            adCounter = adCounter + 1;
            adStep = adStep + 1;
        }
    }

    private String getMp3Path() {
        // Also stores the result in the path field.
        path = getApplicationInfo().dataDir + "/mp3/" + EnvironmentConfig.appName + Integer.toString(currentId) + ".mp3";
        return path;
    }

    /**
     * Never returns null, because it creates the shared player when none exists.
     */
    public static MediaPlayer getMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        return mediaPlayer;
    }

    private void stopPlayback() {
        // Always true, because getMediaPlayer creates a player on demand, so a call with no player
        // creates a fresh one and releases it.
        if (getMediaPlayer() != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.pause();
                mediaPlayer.release();
            } else {
                mediaPlayer.release();
            }
            // Cleared so the next play builds a new player, since a released MediaPlayer cannot be
            // used again.
            mediaPlayer = null;
            playButton.setBackgroundResource(R.drawable.play_black);
            playing = false;
            if (task != null && task.getFilePath() != null) {
                path = getApplicationInfo().dataDir + "/mp3/" + EnvironmentConfig.appName + Integer.toString(currentId) + ".mp3";
            }
        }
    }

    /**
     * Reports the flag rather than the player's state, so it can read true while a download or
     * preparation is still under way.
     */
    private boolean isPlaying() {
        return playing;
    }

    /**
     * Toggles the favorite flag on the loaded entry, updates the star and shows a snackbar, then
     * saves the flag for the activity's currentId as it stands at click time, so it follows the
     * arrow navigation.
     */
    private class FavoriteOnClickListener implements View.OnClickListener {
        private Button button;

        private FavoriteOnClickListener(final Button button, final int currentId) {
            this.button = button;
        }

        @Override
        public void onClick(final View v) {
            dictionary.setFav(!dictionary.isFav());
            int drawable = (dictionary.isFav()) ? R.drawable.staron : R.drawable.staroff;
            this.button.setBackgroundResource(drawable);

            String message;
            if (dictionary.isFav()) {
                message = getString(R.string.added_to_favorites);
            } else {
                message = getString(R.string.removed_from_favorites);
            }

            SnackBarUtils.showBottomShortBar(DictionaryDetailActivity.this, message);
            // Update DB
            getRepository().updateFavorite(currentId, dictionary.isFav());
        }
    }
}
