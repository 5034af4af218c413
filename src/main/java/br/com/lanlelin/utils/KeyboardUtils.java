package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	/**
	 * Hides the soft keyboard opened for the focused view, or for the window when nothing has
	 * focus.
	 */
	public static void hideKeyboard(final Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null) {
			view = activity.getWindow().getDecorView();
		}
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
