package br.com.lanlelin.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceUtils {

	public static void keepScreenOn(final Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void clearKeepScreenOn(final Activity activity) {
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Metrics of the activity's default display, in pixels.
	 */
	public static DisplayMetrics getDisplayMetrics(final Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

}
