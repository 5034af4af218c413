package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Screens of the app replace each other: every start here also finishes the calling activity, so
 * the back stack holds only the screen in front.
 */
public class ActivityUtils {

	public static void startActivity(final Activity activity, final Class<?> clazz) {
		startIntent(activity, new Intent(activity, clazz));
	}

	public static void openActivity(final Activity activity, final Class<?> clazz) {
		startActivity(activity, clazz);
	}

	public static void navigateTo(final Activity activity, final Class<?> clazz) {
		startActivity(activity, clazz);
	}

	public static void launchActivity(final Activity activity, final Class<?> clazz) {
		startActivity(activity, clazz);
	}

	/**
	 * Starts the intent as given, extras included, then finishes the caller.
	 */
	public static void startIntent(final Activity activity, final Intent intent) {
		activity.startActivity(intent);
		activity.finish();
	}

	public static void launchIntent(final Activity activity, final Intent intent) {
		startIntent(activity, intent);
	}

	public static void startActivityWithIntent(final Activity activity, final Intent intent) {
		startIntent(activity, intent);
	}

	public static void openActivityWithIntent(final Activity activity, final Intent intent) {
		startIntent(activity, intent);
	}

	/**
	 * Finishes this activity and every activity below it in the same task.
	 */
	public static void exitApp(final Activity activity) {
		activity.finishAffinity();
	}

}
