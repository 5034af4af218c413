/*
 * Wraps BlendModeColorFilter construction, pairing a color int with a BlendMode; requires Android
 * API 29 or higher.
 */
package br.com.lanlelin.utils;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public abstract class BlendFilterUtils {
	public static BlendModeColorFilter createBlendColorFilter(int color, BlendMode mode) {
		return new BlendModeColorFilter(color, mode);
	}
}
