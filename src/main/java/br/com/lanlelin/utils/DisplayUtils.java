package br.com.lanlelin.utils;

import android.app.Activity;

public class DisplayUtils {

	public static int getScreenWidth(final Activity activity) {
		return DeviceUtils.getDisplayMetrics(activity).widthPixels;
	}

}
