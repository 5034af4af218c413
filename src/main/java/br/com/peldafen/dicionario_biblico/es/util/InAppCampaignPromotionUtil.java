/*
 * Fetches a remote JSON list of promotion campaigns on a background thread, picks the one that
 * applies to the running app, and shows it as a custom dialog at most once per campaign date and
 * language. checkAndShowPromotion drives the path: download, parse with Gson into
 * PromotionListRoot, select with findCampaign (a campaign naming this package beats an "all"
 * campaign, and the newest valid date wins), localize with resolvePromotion, apply the
 * installed-app and date gates, record the date in SharedPreferences, then post showDialog to the
 * main thread. The single-thread executor, the main-looper handler, the shared date format and the
 * lazily created prefs helper are static state shared by every call. Image loading in showDialog
 * reuses the same executor, so it queues behind any pending campaign check.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;
import br.com.peldafen.dicionario_biblico.es.model.ResolvedPromotion;
import br.com.lanlelin.utils.SharedPreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InAppCampaignPromotionUtil {

    /**
     * Created on the first call to prefs and then reused; it is built from the application context
     * rather than the caller's Activity.
     */
    private static SharedPreferencesUtils prefsUtils;
    /**
     * One worker thread, so campaign checks and image downloads run one at a time in submission
     * order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Used to return to the UI thread for building the dialog and for setting downloaded bitmaps.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();
    /**
     * Parses every campaign date and every stored shown-date, and formats dates for logs; the
     * locale is fixed to Locale.US so parsing does not follow the device locale.
     */
    private static final SimpleDateFormat DF = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    /**
     * Returns at once; all work runs on the executor. A non-blank languageFromHeader overrides the
     * device language both for text selection and for the per-language shown-date key. The fetch
     * and checks run for any context, but the dialog only appears when context is an Activity.
     */
    public static void checkAndShowPromotion(Context context, String languageFromHeader) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                // The endpoint can be overridden through the "promotion_url" system property;
                // otherwise the built-in address is used.
                URL url = new URL(System.getProperty("promotion_url", "https://config.example/remote-config/promotion.json"));
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Android App");
                connection.setDoInput(true);
                // Any status other than 200 ends the check with only a log line.
                int responseCode = connection.getResponseCode();
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    Log.e("AppPromotionUtil", "Falha HTTP: " + responseCode);
                    return;
                }
                String response;
                // The "\\A" delimiter makes Scanner return the whole stream as one token; an empty
                // body yields no token, hence the "" fallback.
                try (InputStream inputStream = connection.getInputStream();
                     Scanner scanner = new Scanner(inputStream).useDelimiter("\\A")) {
                    response = scanner.hasNext() ? scanner.next() : "";
                }
                if (response.isEmpty()) {
                    Log.w("AppPromotionUtil", "JSON vazio");
                    return;
                }
                String lang;
                PromotionListRoot root;
                try {
                    // Malformed JSON is caught here so it logs a parse-specific message instead of
                    // falling through to the generic handler.
                    root = GSON.fromJson(response, PromotionListRoot.class);
                } catch (Exception e) {
                    Log.e("AppPromotionUtil", "Erro parse JSON: " + e.getMessage(), e);
                    return;
                }
                if (root == null || root.promotions == null || root.promotions.isEmpty()) {
                    Log.w("AppPromotionUtil", "Sem promoções no JSON");
                    return;
                }
                // Example: a header of " PT " becomes "pt"; a null or blank header uses the device
                // language, such as "es".
                if (languageFromHeader != null && !languageFromHeader.trim().isEmpty()) {
                    lang = languageFromHeader.trim().toLowerCase(Locale.ROOT);
                } else lang = Locale.getDefault().getLanguage().toLowerCase(Locale.ROOT);
                String myPackage = context.getPackageName();
                // Campaigns are selected by package and date only; the language never filters
                // them, it only picks which texts are shown.
                PromotionItem chosenItem = findCampaign(root.promotions, myPackage);
                if (chosenItem == null) {
                    Log.i("AppPromotionUtil", "Nenhuma campanha aplicável encontrada");
                    return;
                }
                // resolvePromotion trims the date, so a date made only of spaces counts as blank
                // here and stops the flow.
                ResolvedPromotion chosen = resolvePromotion(chosenItem, lang);
                if (chosen == null || isBlank(chosen.date)) {
                    Log.w("AppPromotionUtil", "Promoção inválida após resolver idioma");
                    return;
                }
                // Example: a url ending in "details?id=com.x.app&hl=pt" gives "com.x.app"; if that
                // equals this app's package, the campaign is dropped.
                String promoPackage = extractPackageFromUrl(chosen.url);
                if (!isBlank(promoPackage) && promoPackage.equalsIgnoreCase(myPackage)) {
                    Log.i("AppPromotionUtil", "Ignorando autopromoção (URL aponta para o próprio app)");
                    return;
                }
                // Only a campaign addressed to a package by name, not "all", can switch to the
                // fallback below.
                boolean specificCampaign = !isBlank(chosenItem.packageName) && !"all".equalsIgnoreCase(chosenItem.packageName.trim());
                if (specificCampaign && chosenItem.packageName.trim().equalsIgnoreCase(myPackage)) {
                    boolean promoIsInstalled = !isBlank(promoPackage) && isInstalled(context, promoPackage);
                    String action = chosen.whenInstalledAction != null ? chosen.whenInstalledAction.trim().toLowerCase(Locale.ROOT) : "show_open";
                    // With action "hide" and the promoted app present, the specific campaign is
                    // replaced by the newest "all" campaign, and that fallback is shown only if
                    // its own promoted app is absent.
                    if ("hide".equals(action) && promoIsInstalled) {
                        Log.i("AppPromotionUtil", "Campanha específica oculta (app instalado), tentando fallback para 'all'");
                        PromotionItem fallbackItem = findAllCampaign(root.promotions, myPackage);
                        if (fallbackItem == null) {
                            Log.i("AppPromotionUtil", "Nenhuma campanha 'all' disponível para fallback");
                            return;
                        }
                        chosen = resolvePromotion(fallbackItem, lang);
                        if (chosen == null || isBlank(chosen.date)) {
                            Log.i("AppPromotionUtil", "Fallback inválido após resolver idioma");
                            return;
                        }
                        promoPackage = extractPackageFromUrl(chosen.url);
                        boolean fallbackApkIsInstalled = !isBlank(promoPackage) && isInstalled(context, promoPackage);
                        if (fallbackApkIsInstalled) {
                            Log.i("AppPromotionUtil", "App do fallback também instalado, não exibindo campanha");
                            return;
                        }
                        Log.i("AppPromotionUtil", "Usando campanha fallback 'all': " + promoPackage);
                    }
                }
                // chosen.date is the trimmed date set in resolvePromotion, possibly the fallback
                // item's date.
                Date promoDate = parseDate(chosen.date);
                // parseDate returns null for text not in dd/MM/yyyy, which ends the check.
                if (promoDate == null) {
                    Log.e("AppPromotionUtil", "Data inválida: " + chosen.date);
                    return;
                } else {
                    promoDate = startOfDay(promoDate);
                }
                // Both dates are truncated to local midnight, so a campaign dated today is not
                // treated as future whatever the current hour.
                Date today = startOfDay(new Date());
                if (promoDate.after(today)) {
                    Log.i("AppPromotionUtil", "Não exibindo: data futura " + DF.format(promoDate));
                    return;
                }
                // The prefs file is named after the package.
                SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
                // One key per language, such as "promo_date_pt", so the same campaign can be shown
                // once in each language.
                String spKey = "promo_date_" + lang;
                // An empty stored value parses to null, so the first run passes this gate. A
                // stored date equal to or later than the campaign date blocks it; only a strictly
                // newer campaign date shows again.
                Date lastShown = startOfDay(parseDate(sp.getString(spKey, "")));
                if (!(lastShown == null || promoDate.after(lastShown))) {
                    Log.i("AppPromotionUtil", "Campanha já exibida anteriormente, não reexibindo.");
                    return;
                }
                // Recomputed for the final chosen campaign, which may be the fallback, since
                // promoPackage was reassigned on that path.
                boolean isInstalled = false;
                if (!isBlank(promoPackage)) {
                    isInstalled = isInstalled(context, promoPackage);
                    Log.d("AppPromotionUtil", "App " + promoPackage + " instalado: " + isInstalled);
                }
                String actionRule = chosen.whenInstalledAction != null ? chosen.whenInstalledAction.trim().toLowerCase(Locale.ROOT)
                        : "show_open";
                // With "hide" the campaign is suppressed when the promoted app is installed; any
                // other value, including "show_open" or empty, lets it show with the open label.
                if ("hide".equals(actionRule) && isInstalled) {
                    Log.i("AppPromotionUtil", "Regra whenInstalledAction=hide e app instalado → não exibir campanha");
                    return;
                }
                // Recorded before the dialog is posted, so the campaign counts as shown even if
                // showDialog returns early because the context is not an Activity or the Activity
                // is finishing.
                sp.edit().putString(spKey, chosen.date).apply();
                // Effectively final copies are required because the lambda captures them, while
                // chosen, isInstalled and promoPackage are reassigned above.
                ResolvedPromotion promo = chosen;
                boolean installed = isInstalled;
                String finalPromoPackage = promoPackage;
                // The dialog is built on the UI thread with the values decided in this background
                // run.
                mainHandler.post(() -> showDialog(context, promo, installed, finalPromoPackage));
            } catch (Exception e) {
                Log.e("AppPromotionUtil", "Erro ao processar promoção: " + e.getMessage(), e);
            } finally {
                // Runs for every exit path, including each early return above.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        });
    }

    // SOMENTE para JSON {"promotions":[...]}
    static class PromotionListRoot {
        /**
         * Maps the top-level "promotions" array; other top-level keys are ignored by Gson.
         */
        @SerializedName("promotions")
        List<PromotionItem> promotions;
    }

    // Resolve textos/URL/ações do item para o idioma alvo.
    private static ResolvedPromotion resolvePromotion(PromotionItem item, String lang) {
        // A null item yields null, which callers treat the same as a blank date and stop.
        if (item == null) return null;

        ResolvedPromotion r = new ResolvedPromotion();

        // The language-independent fields are trimmed and never null afterwards, so later checks
        // on them need no null guard.
        r.date = trimOrEmpty(item.date);
        r.packageName = trimOrEmpty(item.packageName);
        r.url = trimOrEmpty(item.url);
        r.whenInstalledAction = trimOrEmpty(item.whenInstalledAction);

        // Each case tries the preferred language first, then the other two; for "es" with only
        // titleEn set, the title is titleEn. Any other language, such as "fr", uses the Portuguese
        // order.
        switch (lang) {
            case "pt":
                r.title = firstNonBlank(item.titlePt, item.titleEn, item.titleEs);
                r.appName = firstNonBlank(item.appNamePt, item.appNameEn, item.appNameEs);
                r.appDescription = firstNonBlank(item.appDescriptionPt, item.appDescriptionEn, item.appDescriptionEs);
                r.appImageUrl = firstNonBlank(item.appImageUrlPt, item.appImageUrlEn, item.appImageUrlEs);
                r.buttonLabel = firstNonBlank(item.buttonLabelPt, item.buttonLabelEn, item.buttonLabelEs);
                r.buttonNegativeLabel = firstNonBlank(item.buttonNegativeLabelPt, item.buttonNegativeLabelEn, item.buttonNegativeLabelEs);
                r.buttonOpenLabel = firstNonBlank(item.buttonOpenLabelPt, item.buttonOpenLabelEn, item.buttonOpenLabelEs);
                break;
            case "es":
                r.title = firstNonBlank(item.titleEs, item.titlePt, item.titleEn);
                r.appName = firstNonBlank(item.appNameEs, item.appNamePt, item.appNameEn);
                r.appDescription = firstNonBlank(item.appDescriptionEs, item.appDescriptionPt, item.appDescriptionEn);
                r.appImageUrl = firstNonBlank(item.appImageUrlEs, item.appImageUrlPt, item.appImageUrlEn);
                r.buttonLabel = firstNonBlank(item.buttonLabelEs, item.buttonLabelPt, item.buttonLabelEn);
                r.buttonNegativeLabel = firstNonBlank(item.buttonNegativeLabelEs, item.buttonNegativeLabelPt, item.buttonNegativeLabelEn);
                r.buttonOpenLabel = firstNonBlank(item.buttonOpenLabelEs, item.buttonOpenLabelPt, item.buttonOpenLabelEn);
                break;
            case "en":
                r.title = firstNonBlank(item.titleEn, item.titlePt, item.titleEs);
                r.appName = firstNonBlank(item.appNameEn, item.appNamePt, item.appNameEs);
                r.appDescription = firstNonBlank(item.appDescriptionEn, item.appDescriptionPt, item.appDescriptionEs);
                r.appImageUrl = firstNonBlank(item.appImageUrlEn, item.appImageUrlPt, item.appImageUrlEs);
                r.buttonLabel = firstNonBlank(item.buttonLabelEn, item.buttonLabelPt, item.buttonLabelEs);
                r.buttonNegativeLabel = firstNonBlank(item.buttonNegativeLabelEn, item.buttonNegativeLabelPt, item.buttonNegativeLabelEs);
                r.buttonOpenLabel = firstNonBlank(item.buttonOpenLabelEn, item.buttonOpenLabelPt, item.buttonOpenLabelEs);
                break;
            default: // fallback: pt
                r.title = firstNonBlank(item.titlePt, item.titleEn, item.titleEs);
                r.appName = firstNonBlank(item.appNamePt, item.appNameEn, item.appNameEs);
                r.appDescription = firstNonBlank(item.appDescriptionPt, item.appDescriptionEn, item.appDescriptionEs);
                r.appImageUrl = firstNonBlank(item.appImageUrlPt, item.appImageUrlEn, item.appImageUrlEs);
                r.buttonLabel = firstNonBlank(item.buttonLabelPt, item.buttonLabelEn, item.buttonLabelEs);
                r.buttonNegativeLabel = firstNonBlank(item.buttonNegativeLabelPt, item.buttonNegativeLabelEn, item.buttonNegativeLabelEs);
                r.buttonOpenLabel = firstNonBlank(item.buttonOpenLabelPt, item.buttonOpenLabelEn, item.buttonOpenLabelEs);
                break;
        }

        // Defaults fill what no language supplied; the title falls back to the app name before the
        // fixed text.
        if (isBlank(r.title)) r.title = !isBlank(r.appName) ? r.appName : "Promoção";
        if (isBlank(r.buttonLabel)) r.buttonLabel = "OK";
        if (isBlank(r.buttonNegativeLabel)) r.buttonNegativeLabel = "Cancelar";
        if (isBlank(r.buttonOpenLabel)) r.buttonOpenLabel = "Abrir";

        return r;
    }

    /**
     * Turns null into "" so the resolved fields are never null.
     */
    private static String trimOrEmpty(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * Runs on the main thread through mainHandler. It returns without showing anything when
     * context is not an Activity or the Activity is finishing or destroyed, and any exception
     * while building views is caught and logged.
     */
    private static void showDialog(Context context, ResolvedPromotion promo, boolean promoIsInstalled, String promoApkPackage) {
        try {
            if (!(context instanceof Activity)) {
                Log.w("AppPromotionUtil", "Context não é uma Activity");
                return;
            }

            Activity activity = (Activity) context;

            if (activity.isFinishing()) {
                Log.w("AppPromotionUtil", "Activity está finalizando");
                return;
            }

            if (activity.isDestroyed()) {
                Log.w("AppPromotionUtil", "Activity foi destruída");
                return;
            }

            // Resolved once here for the title background; the buttons resolve it again when the
            // dialog is shown.
            int local_theme_color = themeColor(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            TextView titleView = new TextView(context);
            // Uses the same fallback chain as resolvePromotion, so it only changes the result if
            // promo arrives with a blank title.
            String title = !isBlank(promo.title) ? promo.title
                    : (!isBlank(promo.appName) ? promo.appName : "Promoção");
            titleView.setText(title);
            titleView.setBackgroundColor(local_theme_color);
            titleView.setTextColor(Color.WHITE);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
            int padding = dp(context, 20);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setGravity(Gravity.CENTER);
            builder.setCustomTitle(titleView);

            ScrollView scrollView = new ScrollView(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(dp(context, 20), dp(context, 10), dp(context, 20), dp(context, 10));

            // Nome do app centralizado e em negrito acima da imagem
            if (!isBlank(promo.appName)) {
                TextView appNameTextView = new TextView(context);
                appNameTextView.setText(promo.appName);
                appNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
                appNameTextView.setTypeface(null, Typeface.BOLD);
                appNameTextView.setGravity(Gravity.CENTER);
                appNameTextView.setPadding(0, dp(context, 10), 0, dp(context, 10));
                layout.addView(appNameTextView);
            }

            // The image view is added as a fixed 200dp square before any bitmap exists so it keeps
            // its place between the name and the description; it is hidden if the download fails
            // or the data does not decode.
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(context, 200), dp(context, 200));
            imageParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(imageParams);
            imageView.setPadding(0, dp(context, 10), 0, dp(context, 10));
            layout.addView(imageView);

            if (!isBlank(promo.appImageUrl)) {
                // Queued on the shared single executor; the dialog is shown without waiting, and
                // the bitmap is set whenever the posted runnable runs, on the captured imageView.
                executor.execute(() -> {
                    HttpURLConnection conn = null;
                    try {
                        URL imageUrl = new URL(promo.appImageUrl);
                        conn = (HttpURLConnection) imageUrl.openConnection();
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(5000);
                        InputStream in = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, and that case hides
                        // the view.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        mainHandler.post(() -> {
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                imageView.setVisibility(View.VISIBLE);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("AppPromotionUtil", "Erro ao baixar imagem: " + e.getMessage(), e);
                        mainHandler.post(() -> imageView.setVisibility(View.GONE));
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }

            if (!isBlank(promo.appDescription)) {
                TextView messageView = new TextView(context);
                messageView.setText(promo.appDescription);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                messageView.setTextColor(Color.BLACK);
                messageView.setPadding(0, dp(context, 10), 0, dp(context, 10));
                layout.addView(messageView);
            }

            scrollView.addView(layout);
            builder.setView(scrollView);

            // An installed promoted app gets the open label; otherwise the install label is shown.
            String posLabel = promoIsInstalled ? promo.buttonOpenLabel : promo.buttonLabel;
            String negLabel = promo.buttonNegativeLabel;

            builder.setPositiveButton(posLabel, (dialog, which) -> {
                try {
                    if (promoIsInstalled && !isBlank(promoApkPackage)) {
                        PackageManager pm = context.getPackageManager();
                        Intent launch = pm.getLaunchIntentForPackage(promoApkPackage);
                        // getLaunchIntentForPackage returns null for packages without a launcher
                        // entry, and then the store or url path is used instead.
                        if (launch != null && launch.resolveActivity(pm) != null) {
                            context.startActivity(launch);
                            return;
                        }
                    }

                    // A blank url leaves no store or web target, so the button only closes the
                    // dialog.
                    if (isBlank(promo.url)) return;

                    if (!isBlank(promoApkPackage)) {
                        try {
                            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promoApkPackage));
                            context.startActivity(market);
                            return;
                        } catch (Exception ignored) {
                        }
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(promo.url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e("AppPromotionUtil", "Erro na ação positiva: " + e.getMessage());
                }
            });

            // A null listener means the negative button only dismisses the dialog.
            builder.setNegativeButton(negLabel, null);

            AlertDialog dialog = builder.create();

            // Define o fundo transparente para a janela do diálogo
            if (dialog.getWindow() != null) {
                // Cleared to transparent first; the show listener then replaces it with a rounded
                // white drawable.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            // The buttons exist only once the dialog is shown, so they are styled here;
            // styleButton skips any that are null.
            dialog.setOnShowListener(d -> {
                if (dialog.getWindow() != null) {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.WHITE);
                    background.setCornerRadius(dp(context, 15));
                    dialog.getWindow().setBackgroundDrawable(background);
                }
                Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                styleButton(btnPositive, themeColor(context), context);
                styleButton(btnNegative, themeColor(context), context);
            });

            // Checked again because the Activity may have begun finishing while the views were
            // being built.
            if (activity.isFinishing()) {
                Log.w("AppPromotionUtil", "Dialog não exibido: Activity está finalizando");
            } else if (!activity.isDestroyed()) {
                dialog.show();
                Log.d("AppPromotionUtil", "Diálogo de promoção exibido com sucesso");
            }

        } catch (Exception e) {
            Log.e("AppPromotionUtil", "Erro ao exibir diálogo de promoção: " + e.getMessage(), e);
        }
    }

    /**
     * Null buttons are skipped. Each button gets white text and a rounded background in the given
     * color, plus 5dp side margins through its LinearLayout.LayoutParams when it has layout
     * params.
     */
    private static void styleButton(Button button, int local_theme_color, Context context) {
        if (button != null) {
            button.setTextColor(Color.WHITE);
            button.setAllCaps(false);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

            GradientDrawable buttonBackground = new GradientDrawable();
            buttonBackground.setColor(local_theme_color);
            buttonBackground.setCornerRadius(dp(context, 15));

            button.setBackground(buttonBackground);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            if (params != null) {
                params.setMargins(dp(context, 5), 0, dp(context, 5), 0);
                button.setLayoutParams(params);
            }
        }
    }

    // Regras auxiliares
    static boolean isAllCampaign(PromotionItem it) {
        // Trimmed and case-insensitive, so " ALL " also counts as an "all" campaign.
        return "all".equalsIgnoreCase(trimOrEmpty(it.packageName));
    }

    static boolean hasValidDate(PromotionItem it) {
        // True only when the date parses in the dd/MM/yyyy format.
        return parseDate(it.date) != null;
    }

    private static Date parsedDate(PromotionItem it) {
        // Sorting key for pickLatest, which calls it only on items that already passed
        // hasValidDate.
        return startOfDay(parseDate(it.date));
    }

    static boolean urlNotMatchingPackage(String myPackage, PromotionItem it) {
        // True when the url has no id= package or names a package other than myPackage, which
        // keeps "all" campaigns for this same app out.
        String pkg = extractPackageFromUrl(it.url);
        return isBlank(pkg) || !pkg.equalsIgnoreCase(myPackage);
    }

    static boolean isSpecificFor(String myPackage, PromotionItem it) {
        // Example: packageName " com.x.app " matches myPackage "com.x.app", while "all" never
        // counts as specific.
        return !isBlank(it.packageName)
                && !"all".equalsIgnoreCase(it.packageName.trim())
                && it.packageName.trim().equalsIgnoreCase(myPackage);
    }

    // Seleção principal: específica > all (URL não aponta para o próprio app)
    private static PromotionItem findCampaign(List<PromotionItem> campaigns, String appPackageName) {
        // A null or empty list gives null, which checkAndShowPromotion logs as no applicable
        // campaign.
        if (campaigns == null || campaigns.isEmpty()) return null;

        // 1) específica para o app
        List<PromotionItem> specificForApp = campaigns.stream()
                .filter(pi -> isSpecificFor(appPackageName, pi))
                .toList();

        // A specific campaign wins even when an "all" campaign has a newer date. The specific
        // candidates are not filtered by url here; the self-promotion check happens afterwards in
        // checkAndShowPromotion.
        PromotionItem specific = pickLatest(specificForApp);
        if (specific != null) {
            Log.d("AppPromotionUtil", "Selecionada campanha específica para: " + specific.packageName);
            return specific;
        }

        // 2) fallback all (URL não aponta para o próprio app)
        List<PromotionItem> allValidUrl = campaigns.stream()
                .filter(InAppCampaignPromotionUtil::isAllCampaign)
                .filter(pi -> urlNotMatchingPackage(appPackageName, pi))
                .toList();

        // Null when no "all" campaign has both a parsable date and a url for another app.
        PromotionItem allCampaign = pickLatest(allValidUrl);
        if (allCampaign != null) {
            Log.d("AppPromotionUtil", "Selecionada campanha 'all' como fallback");
        }

        return allCampaign;
    }

    // Fallback 'all' cuja URL não aponta para o próprio app
    private static PromotionItem findAllCampaign(List<PromotionItem> campaigns, String appPackageName) {
        if (campaigns == null || campaigns.isEmpty()) return null;

        List<PromotionItem> allCampaignsValid = campaigns.stream()
                .filter(InAppCampaignPromotionUtil::isAllCampaign)
                .filter(pi -> urlNotMatchingPackage(appPackageName, pi))
                .toList();

        // Uses the same filters as the second step of findCampaign; called when the specific
        // campaign is hidden because its app is installed.
        return pickLatest(allCampaignsValid);
    }

    private static int dp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 20dp on a screen with density 2.75 gives Math.round(55.0) = 55 pixels.
        return Math.round(dp * density);
    }

    // Extrai package do parâmetro id= da URL
    private static String extractPackageFromUrl(String url) {
        if (isBlank(url)) return null;
        try {
            // Takes the text after the first "id=", up to the next '&'. Example:
            // "details?id=com.x.app&hl=es" gives "com.x.app"; "details?id=&hl=es" gives null
            // because the result is empty.
            int idx = url.indexOf("id=");
            if (idx >= 0) {
                String pkg = url.substring(idx + 3);
                int amp = pkg.indexOf('&');
                if (amp >= 0) pkg = pkg.substring(0, amp);
                pkg = pkg.trim();
                return pkg.isEmpty() ? null : pkg;
            }
        } catch (Exception e) {
            Log.e("AppPromotionUtil", "Erro ao extrair package da URL: " + url, e);
        }
        return null;
    }

    // Retorna a campanha mais recente com base em parseDate()
    private static PromotionItem pickLatest(List<PromotionItem> promotions) {
        if (promotions == null || promotions.isEmpty()) return null;
        // Drops items with unparsable dates and sorts the rest newest first by local midnight;
        // sorting an ordered stream is stable, so on equal dates the earlier item in the list
        // wins.
        return promotions.stream()
                .filter(InAppCampaignPromotionUtil::hasValidDate)
                .sorted(Comparator.comparing(InAppCampaignPromotionUtil::parsedDate).reversed())
                .findFirst()
                .orElse(null);
    }

    private static String firstNonBlank(String first, String second, String third) {
        // Returns the chosen value trimmed, or "" when all three are blank.
        if (!isBlank(first)) return first.trim();
        if (!isBlank(second)) return second.trim();
        if (!isBlank(third)) return third.trim();
        return "";
    }

    public static int themeColor(Context context) {
        try {
            // A saved nonzero THEME_COLOR overrides the color resource, with 0 meaning nothing
            // saved; any exception falls back to a fixed blue.
            int local_theme_color = ContextCompat.getColor(context, R.color.theme);
            int saved_theme_color = prefs(context).getInt("THEME_COLOR", 0);
            return saved_theme_color != 0 ? saved_theme_color : local_theme_color;
        } catch (Exception e) {
            Log.e("AppPromotionUtil", "Erro ao obter cor do tema: " + e.getMessage());
            return Color.parseColor("#2196F3");
        }
    }

    public static SharedPreferencesUtils prefs(Context context) {
        // Built from the application context of whichever context arrives first, then kept for
        // every later call.
        if (prefsUtils == null) {
            prefsUtils = new SharedPreferencesUtils(context.getApplicationContext());
        }
        return prefsUtils;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * getPackageInfo throws when the package is not present, so any exception means not installed;
     * API 33 and up use the PackageInfoFlags overload.
     */
    private static boolean isInstalled(Context context, String pkg) {
        if (isBlank(pkg)) return false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.getPackageManager().getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0));
            } else {
                context.getPackageManager().getPackageInfo(pkg, 0);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Truncates in the default time zone; a time of 15:42 on some day becomes 00:00 of that same
     * day, and null passes through unchanged.
     */
    private static Date startOfDay(Date date) {
        if (date == null) return null;
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    // Formato da data: dd/MM/yyyy
    private static Date parseDate(String dateStr) {
        // Blank input gives null without logging; other text is trimmed before parsing, and a
        // parse failure is logged and returned as null.
        if (isBlank(dateStr)) return null;
        try {
            return DF.parse(dateStr.trim());
        } catch (ParseException e) {
            Log.e("AppPromotionUtil", "Erro ao parsear data: " + dateStr + " - " + e.getMessage());
            return null;
        }
    }
}
