/*
 * Turns incoming push messages that carry a title and body into a system notification; tapping it
 * opens the privacy policy screen. onMessageReceived filters each message and passes its
 * notification part and data map to showNotification. showNotification copies the activity, url
 * and package data fields into the launch intent as extras, then builds the notification with the
 * app's icons and default sound. It creates the channel on Android 8.0 and later and posts the
 * notification. Any failure while building or posting is logged and the notification is dropped.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import br.com.peldafen.dicionario_biblico.es.R;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token itself is neither logged nor stored here.
        Log.e("NEW_TOKEN", "New token received");
    }

    private void showNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        String activityName = null;
        String url = null;
        String packageName = null;
        // Missing keys leave the matching extras null rather than failing.
        if (data != null){
            activityName = data.get("activity");
            url = data.get("url");
            packageName = data.get("package");
        }
        try {
            BitmapFactory.decodeResource(this.getResources(),
                    R.drawable.icon);
            // the intent that is started when the notification is clicked
            Intent notificationIntent = new Intent(this, PrivacyPolicyActivity.class);
            notificationIntent.putExtra("activity", activityName);
            notificationIntent.putExtra("url", url);
            notificationIntent.putExtra("package", packageName);

            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each new
            // notification overwrites the extras of the previous one. FLAG_IMMUTABLE is required
            // for pending intents on Android 12 and later.
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String title = notification.getTitle();
            String content = notification.getBody();

            int iconId;
            try {
                // The large icon is looked up by name at runtime; if the lookup throws, the
                // application's launcher icon is used instead.
                iconId = getResources().getIdentifier("icon",
                        "drawable", getPackageName());
            } catch (Exception e){
                iconId = getApplicationInfo().icon;
            }


            if (pendingNotificationIntent == null) {
                return;
            }

            int smallIconId;
            try {
                // Same name lookup for the small icon, with the compiled resource as the fallback.
                smallIconId = getResources().getIdentifier("small_icon",
                        "drawable", getPackageName());
            } catch (Exception e){
                smallIconId = R.drawable.small_icon;
            }

            NotificationCompat.Builder builder;
            NotificationManager notificationManager;
            String NOTIFICATION_CHANNEL_ID = "channel_id";
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // A fixed id means each new message replaces the notification already shown instead of
            // adding another.
            int notificationID = 0;

            builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingNotificationIntent)
                    .setContentInfo(title)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), iconId))
                    .setSmallIcon(smallIconId);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android 8.0. Creating a channel whose id already exists
            // leaves the user's settings for it unchanged, so running this for every message does
            // not reset them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.setDescription("channel description");
                notificationChannel.setShowBadge(true);
                notificationChannel.canShowBadge();
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(notificationID, builder.build());
        } catch (Exception e){
            Log.e("MyFirebaseMessagingService", "Notification not shown: " + e.getMessage(), e);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        try {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Map<String, String> data = remoteMessage.getData();

            // Data-only messages, and messages missing a title or body, produce no notification.
            if (notification != null && (notification.getTitle() != null) && (notification.getBody() != null)) {
                showNotification(notification,data);
            }
        } catch (Exception e){
        }
    }

}
