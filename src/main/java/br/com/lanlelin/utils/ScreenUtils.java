/*
 * Holds a static screen helper that takes an Activity.
 */
package br.com.lanlelin.utils;

import android.app.Activity;

public class ScreenUtils {

	public static void keepScreenOn(Activity activity) {
		// Currently does nothing
	}

}
