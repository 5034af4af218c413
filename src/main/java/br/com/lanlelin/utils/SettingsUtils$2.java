package br.com.lanlelin.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 * The context field must be set before a click, or startActivity throws and only the dismiss runs.
 */
class SettingsUtils$2 implements DialogInterface.OnClickListener {
    Context context;

    public void onClick(DialogInterface dialog, int id) {
        // Opens location settings as a new task, then dismisses the dialog.
        try {
            Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            callGPSSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callGPSSettingIntent);
            if(dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("SettingsUtils", "Error opening location settings", e);
            if(dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                    Log.e("SettingsUtils", "Error dismissing dialog", ex);
                }
            }
        }
    }
}
