package br.com.lanlelin.utils;

import android.graphics.Color;

public class ColorUtils {

	/**
	 * Multiplies each RGB channel by the factor, capped at 255, and keeps the alpha; a factor of
	 * 0.5 gives the colour at half brightness.
	 */
	public static int scaleColor(final int color, final float factor) {
		int red = Math.min(255, (int) (Color.red(color) * factor));
		int green = Math.min(255, (int) (Color.green(color) * factor));
		int blue = Math.min(255, (int) (Color.blue(color) * factor));
		return Color.argb(Color.alpha(color), red, green, blue);
	}

}
