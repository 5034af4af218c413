package br.com.lanlelin.utils;

import android.content.Context;

public class LocaleUtils {

	/**
	 * The two-letter language code of the context's current locale, for example "es".
	 */
	public static String getLanguage2(final Context context) {
		return context.getResources().getConfiguration().locale.getLanguage();
	}

}
