package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class SettingsUtils
{

    /**
     * Targets the system Settings data-usage screen by explicit component; if that screen can't be
     * started, a top snackbar asks the user to enable mobile data.
     */
    public static void openDataUsageSettings(final Activity activity)
    {
        try
        {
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
     * FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application context, not
     * an activity. Any failure is silently ignored.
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

}
