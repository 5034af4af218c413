package br.com.lanlelin.utils;

import android.content.DialogInterface;
import android.util.Log;

/**
 * Only logs; cancelling has no further effect.
 */
class SettingsUtils$7 implements DialogInterface.OnCancelListener {
    public void onCancel(DialogInterface dialog) {
        Log.d("SettingsUtils", "Internet config dialog cancelled");
    }
}
