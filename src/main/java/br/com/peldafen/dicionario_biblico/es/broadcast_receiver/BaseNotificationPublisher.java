/*
 * Registers a broadcast receiver whose onReceive ignores each delivered intent, so a broadcast
 * reaching it has no effect.
 */
package br.com.peldafen.dicionario_biblico.es.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BaseNotificationPublisher extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
