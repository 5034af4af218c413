/*
 * Opens system settings screens for mobile data usage, Wi-Fi and location, and supplies dialog
 * listeners that route button taps to them. Data usage starts an explicit component in the system
 * Settings app and shows a snackbar when that fails; Wi-Fi goes through startSettingsAction from
 * the application context. The nested listeners have no constructors, so callers assign their
 * context or activity field before registering them, and errors inside them are logged rather than
 * thrown.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

public class SettingsUtils
{

    public static void openDataUsageSettings(final Activity activity)
    {
        try
        {
            // The explicit component set below picks the target activity regardless of the action;
            // if that activity is absent or cannot be started, the catch shows the
            // enable_mobile_data message instead.
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity");
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            SnackBarUtils.showTopMediumBar(activity, activity.getString(R.string.enable_mobile_data));
        }
    }

    /**
     * Starts any settings action from the application context, which is not an Activity, so
     * FLAG_ACTIVITY_NEW_TASK is required; any failure, such as no activity for the action, is
     * silently dropped.
     */
    protected static void startSettingsAction(Context context, String action)
    {
        try
        {
            Intent intent = new Intent(action);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
        catch (Exception e)
        {
        }
    }

    public static void openWifiSettings(final Context context)
    {
        startSettingsAction(context, Settings.ACTION_WIFI_SETTINGS);
    }

    /**
     * Closes the dialog; a null dialog is ignored and a failing dismiss is only logged.
     */
    static class GpsDialogDismissListener implements DialogInterface.OnClickListener {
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

    /**
     * context must be assigned before a tap; if it is null the start throws, the error is logged
     * and the dialog is still dismissed.
     */
    static class LocationSettingsListener implements DialogInterface.OnClickListener {
        Context context;

        public void onClick(DialogInterface dialog, int id) {
            try {
                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // NEW_TASK lets the start succeed even when the assigned context is not an
                // Activity.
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

    /**
     * Only writes a debug log; cancelling neither dismisses anything further nor opens settings.
     */
    static class GpsDialogCancelListener implements DialogInterface.OnCancelListener {
        public void onCancel(DialogInterface dialog) {
            Log.d("SettingsUtils", "GPS config dialog cancelled");
        }
    }

    static class WifiSettingsListener implements DialogInterface.OnClickListener {
        Activity activity;

        /**
         * The dialog is dismissed first, and Wi-Fi settings open only while the activity is set
         * and not finishing; otherwise the tap just closes the dialog.
         */
        public void onClick(DialogInterface dialog, int id) {
            try {
                if(dialog != null) {
                    dialog.dismiss();
                }
                if(activity != null && !activity.isFinishing()) {
                    SettingsUtils.openWifiSettings(activity);
                }
            } catch (Exception e) {
                Log.e("SettingsUtils", "Error opening wifi settings", e);
            }
        }
    }

    static class DataUsageSettingsListener implements DialogInterface.OnClickListener {
        Activity activity;

        /**
         * Same order as the Wi-Fi listener, but opens data usage, which itself falls back to a
         * snackbar when that screen cannot start.
         */
        public void onClick(DialogInterface dialog, int id) {
            try {
                if(dialog != null) {
                    dialog.dismiss();
                }
                if(activity != null && !activity.isFinishing()) {
                    SettingsUtils.openDataUsageSettings(activity);
                }
            } catch (Exception e) {
                Log.e("SettingsUtils", "Error opening mobile data settings", e);
            }
        }
    }

    /**
     * Same behaviour as GpsDialogDismissListener, including its log message.
     */
    static class InternetDialogDismissListener implements DialogInterface.OnClickListener {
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

    /**
     * Like the GPS cancel listener, this only logs at debug level.
     */
    static class InternetDialogCancelListener implements DialogInterface.OnCancelListener {
        public void onCancel(DialogInterface dialog) {
            Log.d("SettingsUtils", "Internet config dialog cancelled");
        }
    }
}
