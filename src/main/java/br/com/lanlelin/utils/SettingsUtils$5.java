package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Dismisses the dialog first, then opens the data-usage screen.
 */
class SettingsUtils$5 implements DialogInterface.OnClickListener {
    Activity activity;

    public void onClick(DialogInterface dialog, int id) {
        try {
            if(dialog != null) {
                dialog.dismiss();
            }
            // Skips the data-usage screen if the activity is null or finishing.
            if(activity != null && !activity.isFinishing()) {
                SettingsUtils.openDataUsageSettings(activity);
            }
        } catch (Exception e) {
            Log.e("SettingsUtils", "Error opening mobile data settings", e);
        }
    }
}
