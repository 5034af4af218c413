package br.com.lanlelin.utils;

import java.text.DateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * Today's date written in full in the default locale, for example "martes, 4 de junio de 2024",
	 * so two calls on the same day give equal strings.
	 */
	public static String getCurrentDate() {
		return DateFormat.getDateInstance(DateFormat.FULL).format(new Date());
	}

}
