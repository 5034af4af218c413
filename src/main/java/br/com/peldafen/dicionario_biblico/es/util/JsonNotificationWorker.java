/*
 * Polls a remote JSON document in the background and turns at most one campaign entry per run into
 * a system notification. doWork picks the block for this package or the shared "all" block. It
 * checks that block's dd/MM/yyyy date against today and against the last date saved in the
 * prefs_notificacao preferences. It then recreates the channel, reads the texts for the device
 * language and calls showNotification, either at once or after Glide loads the image. saveLastDate
 * runs right after each showNotification call, because that saved date is what keeps the same
 * campaign from being posted again on later runs.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import br.com.peldafen.dicionario_biblico.es.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class JsonNotificationWorker extends Worker {

    public JsonNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // When the notification_url system property is set, it replaces the built-in address.
            String jsonUrl = System.getProperty("notification_url", "https://remote-host.example/cloud/companies/sample-studio/remote-config/notification.json");
            String jsonRaw = fetchJson(jsonUrl);

            // A null body means a network error or a status other than 200. Retry asks WorkManager
            // to run the worker again later with backoff.
            if (jsonRaw == null) return Result.retry();

            JSONObject rootJson = new JSONObject(jsonRaw);

            String packageName = getApplicationContext().getPackageName();
            JSONObject data = null;

            // A block keyed by this app's package name takes precedence over the shared "all"
            // block. With neither, the run ends as success, so nothing is retried.
            JSONObject packages = rootJson.optJSONObject("packages");
            if (packages != null && packages.has(packageName)) {
                data = packages.getJSONObject(packageName);
            } else if (rootJson.has("all")) {
                data = rootJson.getJSONObject("all");
            } else {
                Log.i("AppNotificationJsonWorker", "Nenhum bloco 'all' ou para package encontrado.");
                return Result.success();
            }

            // Only pt, en and es have localized keys. Any other language, such as fr, falls back
            // to pt, so the pt-suffixed fields are read.
            String appLang = Locale.getDefault().getLanguage();
            if (!appLang.equals("pt") && !appLang.equals("en") && !appLang.equals("es")) {
                appLang = "pt";
            }

            String campaignDateStr = data.optString("date");
            if (campaignDateStr.isEmpty()) {
                Log.i("AppNotificationJsonWorker", "Data não informada no JSON");
                return Result.success();
            }

            // Locale.US keeps digit parsing independent of the device locale. The parsed date is
            // midnight, local time, of that day.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date campaignDate = parseDate(campaignDateStr, sdf);
            if (campaignDate == null) {
                Log.e("AppNotificationJsonWorker", "Data inválida no JSON: " + campaignDateStr);
                return Result.success();
            }

            Date currentDate = new Date();
            // The campaign becomes eligible from midnight of its date onward. A date still in the
            // future ends the run as success without a retry, so a later run has to pick it up.
            if (currentDate.before(campaignDate)) {
                Log.i("AppNotificationJsonWorker", "Campanha ainda não começou: " + campaignDateStr);
                return Result.success();
            }

            SharedPreferences prefs = getApplicationContext()
                    .getSharedPreferences("prefs_notificacao", Context.MODE_PRIVATE);
            String lastSentDateStr = prefs.getString("ultima_data", "");
            // An empty stored value means no campaign has been shown yet, so any valid date passes
            // the next check.
            Date lastSentDate = lastSentDateStr.isEmpty() ? null : parseDate(lastSentDateStr, sdf);

            // Only a campaign dated strictly after the last one shown passes. An equal or earlier
            // date is treated as already delivered.
            if (lastSentDate != null && !campaignDate.after(lastSentDate)) {
                Log.i("AppNotificationJsonWorker", "Notificação já exibida para essa data: " + campaignDateStr);
                return Result.success();
            }

            // sound defaults to true when the key is missing.
            boolean hasSound = data.optBoolean("sound", true);
            // The channel is rebuilt on every run because Android lets an app change a channel's
            // importance or sound only by deleting and recreating it.
            createChannel(hasSound);

            String title = data.optString("title-" + appLang, "Notificação");
            String message = data.optString("message-" + appLang, "");
            String imageUrl = data.optString("image-url-" + appLang, "");
            String activityName = data.optString("activity", "");
            // activity wins over url. When an activity name is given, url stays empty, so
            // showNotification opens the activity instead.
            String url = activityName.isEmpty() ? data.optString("url-" + appLang, "") : "";

            // A missing resource falls into the catch. decodeResource can also return null, so
            // placeholder may stay null and the notification then goes out without an image.
            Bitmap placeholder = null;
            try {
                placeholder = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.icon_splash);
            } catch (Exception e) {
                Log.w("AppNotificationJsonWorker", "Recurso R.drawable.icon_splash não encontrado");
            }

            if (imageUrl != null && !imageUrl.trim().isEmpty()) {
                // This effectively final copy is needed because placeholder is assigned inside the
                // try, and the anonymous class can only capture effectively final locals.
                Bitmap fallbackImage = placeholder;
                // The load is asynchronous. doWork returns success right after starting it, and
                // the notification and the saved date come later from one of the callbacks.
                Glide.with(getApplicationContext())
                        .asBitmap()
                        .load(imageUrl)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                showNotification(title, message, resource, activityName, url, hasSound);
                                saveLastDate(campaignDateStr);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {}

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // On a failed download the placeholder is used instead, so the
                                // campaign is still shown and marked as sent.
                                showNotification(title, message, fallbackImage, activityName, url, hasSound);
                                saveLastDate(campaignDateStr);
                            }
                        });
            } else {
                showNotification(title, message, null, activityName, url, hasSound);
                saveLastDate(campaignDateStr);
            }

            return Result.success();

        } catch (Exception e) {
            Log.e("AppNotificationJsonWorker", "Erro no Worker", e);
            // Any exception, including malformed JSON, leads to a retry rather than dropping the
            // run.
            return Result.retry();
        }
    }

    private String fetchJson(String urlString) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read timeouts bound how long one attempt can block the worker
            // thread.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", "Android App");

            int responseCode = urlConnection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e("AppNotificationJsonWorker", "Erro HTTP: " + responseCode);
                return null;
            }

            try (InputStream in = urlConnection.getInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {

                StringBuilder result = new StringBuilder();
                String line;
                // Lines are joined without separators. JSON treats newlines as whitespace, so the
                // parsed result is unchanged.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                return result.toString();
            }

        } catch (Exception e) {
            Log.e("AppNotificationJsonWorker", "Erro ao baixar JSON", e);
            return null;
        } finally {
            // The disconnect runs on every path, including the early return for a status other
            // than 200.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    private void createChannel(boolean hasSound) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    getApplicationContext().getSystemService(NotificationManager.class);

            // The channel is deleted before it is created again. Otherwise
            // createNotificationChannel would keep the old importance and sound.
            if (manager != null && manager.getNotificationChannel("NOTIFICATION") != null) {
                manager.deleteNotificationChannel("NOTIFICATION");
            }

            NotificationChannel channel = new NotificationChannel(
                    "NOTIFICATION",
                    "Notificações do App",
                    hasSound ? NotificationManager.IMPORTANCE_DEFAULT : NotificationManager.IMPORTANCE_LOW
            );

            // IMPORTANCE_LOW already makes the channel silent. setSound(null, null) also removes
            // the sound explicitly.
            if (!hasSound) {
                channel.setSound(null, null);
            }

            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    private void showNotification(String title, String message, Bitmap image, String activityName, String url, boolean hasSound) {
        Context context = getApplicationContext();

        // From Android 13 on, posting needs the runtime POST_NOTIFICATIONS grant. Without it this
        // method returns, but the caller still saves the date, so that campaign is not offered
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.w("AppNotificationJsonWorker", "Permissão POST_NOTIFICATIONS negada. Notificação não será exibida.");
            return;
        }

        Intent intent;
        if (!activityName.isEmpty()) {
            try {
                // activity names a class in the app's .activity subpackage; for example, Main
                // resolves to <package>.activity.Main. An unknown name falls back to the app's
                // launch intent.
                Class<?> activityClass = Class.forName(context.getPackageName() + ".activity." + activityName);
                intent = new Intent(context, activityClass);
            } catch (ClassNotFoundException e) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
        } else if (!url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        if (intent != null) {
            // NEW_TASK is needed to start an activity from outside an activity context. CLEAR_TASK
            // replaces any existing task with the one being opened.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and above. With the fixed
        // request code 0, UPDATE_CURRENT replaces the intent of an earlier pending one.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);

        int icon;
        try {
            // Confirma que o ícone do app existe; caso contrário usa o ícone padrão do sistema
            Resources resources = context.getResources();
            icon = R.drawable.icon;
            resources.getDrawable(R.drawable.icon);
        } catch (Exception e) {
            icon = android.R.drawable.ic_dialog_info;
        }

        if (title == null) title = "Notificação";
        if (message == null) message = "";

        // Above 74 characters, the collapsed text is left empty and the full message appears only
        // in the expanded style. For example, an 80-character message with an image uses
        // BigTextStyle with the image as the large icon, while a 40-character one uses
        // BigPictureStyle with the message as its summary.
        boolean isLongMessage = message.length() > 74;

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "NOTIFICATION")
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(isLongMessage ? "" : message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (image != null) {
            if (isLongMessage) {
                builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title));
                builder.setLargeIcon(image);
            } else {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(message).setBigContentTitle(title));
            }
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message).setBigContentTitle(title));
        }

        // Priority matters on devices below Android 8, which have no channels; there it mirrors
        // the channel importance.
        builder.setPriority(hasSound ? NotificationCompat.PRIORITY_DEFAULT : NotificationCompat.PRIORITY_LOW);

        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        try {
            // The fixed id 1001 makes each new campaign replace the previous notification instead
            // of stacking with it.
            manager.notify(1001, builder.build());
        } catch (SecurityException e) {
            Log.e("AppNotificationJsonWorker", "Erro de permissão ao exibir notificação", e);
        }
    }

    /**
     * Trims before parsing and returns null for null, blank or unparsable text, logging the last
     * case. SimpleDateFormat is lenient by default, so a day such as 32/01 rolls over into the
     * next month instead of failing.
     */
    private Date parseDate(String value, SimpleDateFormat sdf) {
        if (value == null || value.trim().isEmpty()) return null;
        try {
            return sdf.parse(value.trim());
        } catch (ParseException e) {
            Log.e("AppNotificationJsonWorker", "Erro ao parsear data: " + value, e);
            return null;
        }
    }

    /**
     * apply writes asynchronously. The stored string is the raw campaign date text, which doWork
     * later parses with the same pattern.
     */
    private void saveLastDate(String dateStr) {
        getApplicationContext()
                .getSharedPreferences("prefs_notificacao", Context.MODE_PRIVATE)
                .edit()
                .putString("ultima_data", dateStr)
                .apply();
    }
}
