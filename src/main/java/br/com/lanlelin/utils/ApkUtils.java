package br.com.lanlelin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class ApkUtils {

	/**
	 * Null when the package is not installed.
	 */
	public static Drawable getAppIcon(final String packageName, final Context context) {
		try {
			return context.getPackageManager().getApplicationIcon(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

}
