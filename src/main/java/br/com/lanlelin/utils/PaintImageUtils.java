package br.com.lanlelin.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.widget.Button;

import androidx.core.content.ContextCompat;

public class PaintImageUtils {

	/**
	 * Paints the button's background image in the colour resource, keeping the image's shape.
	 */
	public static void tintButtonFromResource(final Activity activity, final Button button, final int colorRes) {
		button.getBackground().mutate().setColorFilter(ContextCompat.getColor(activity, colorRes), PorterDuff.Mode.SRC_IN);
	}

}
