package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class GooglePlayUtils {

	public static String getStoreUrl(final String packageName) {
		return "https://play.google.com/store/apps/details?id=" + packageName;
	}

	/**
	 * Opens this app's page in the store app; without a store app, in the browser.
	 */
	public static void openPlayStoreForApp(final Activity activity) {
		String packageName = activity.getPackageName();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreUrl(packageName))));
		}
	}

}
