package br.com.lanlelin.utils;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Dismisses the dialog; a null dialog is skipped and errors are only logged.
 */
class SettingsUtils$1 implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
        try {
            if(dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("SettingsUtils", "Error dismissing dialog", e);
        }
    }
}
