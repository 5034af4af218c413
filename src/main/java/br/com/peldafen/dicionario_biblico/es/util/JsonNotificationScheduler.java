/*
 * Schedules JsonNotificationWorker through WorkManager to run every intervalHours hours, only
 * while a network connection is available.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public class JsonNotificationScheduler {

    public static void schedulePeriodicNotifications(Context context, int intervalHours) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                JsonNotificationWorker.class,
                intervalHours,
                TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();

        // The fixed unique name with REPLACE means each call cancels any earlier schedule and
        // enqueues this one, so only one periodic job exists under that name.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork("notificacao-json-trabalho", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }
}
