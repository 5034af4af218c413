package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Dismisses the dialog first, then opens Wi-Fi settings.
 */
class SettingsUtils$4 implements DialogInterface.OnClickListener {
    Activity activity;

    public void onClick(DialogInterface dialog, int id) {
        try {
            if(dialog != null) {
                dialog.dismiss();
            }
            // Skips the settings screen if the activity is null or finishing.
            if(activity != null && !activity.isFinishing()) {
                SettingsUtils.openWifiSettings(activity);
            }
        } catch (Exception e) {
            Log.e("SettingsUtils", "Error opening wifi settings", e);
        }
    }
}
