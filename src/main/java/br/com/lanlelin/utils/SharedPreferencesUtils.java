/*
 * Reads and writes typed values in the app's private preferences file, which is named after the
 * package. Getters pass the default straight through, and each put method opens a fresh editor,
 * stores one key and commits before returning.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	/**
	 * Backing store opened by the constructor. Every getter and put method goes through it.
	 */
	private SharedPreferences preferences;
	
	/**
	 * Holds the editor from the most recent put call. Each put replaces it with a new one from
	 * preferences.edit().
	 */
	private SharedPreferences.Editor editor;

	/**
	 * An Activity is a Context, so this overload opens the same file as the Context constructor.
	 */
	public SharedPreferencesUtils(final Activity activity) {
		preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
	}
	
	public SharedPreferencesUtils(final Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns defaultValue when the key is absent; a value stored under the key with another type
	 * throws ClassCastException.
	 */
	public boolean getBoolean(final String key, final boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}
	
	public void putBoolean2(final String key, final boolean value) {
		editor = preferences.edit();
		
		editor.putBoolean(key, value);
		
		// commit writes synchronously on the calling thread, and its boolean result is discarded
		// here.
		editor.commit();
	}
	
	public float getFloat(final String key, final float defaultValue) {
		return preferences.getFloat(key, defaultValue);
	}
	
	public void putFloat2(final String key, final float value) {
		editor = preferences.edit();
		
		editor.putFloat(key, value);
		
		editor.commit();
	}
	
	public int getInt(final String key, final int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}
	
	public void putInt2(final String key, final int value) {
		editor = preferences.edit();
		
		editor.putInt(key, value);
		
		editor.commit();
	}
	
	public long getLong(final String key, final long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}
	
	public void putLong2(final String key, final long value) {
		editor = preferences.edit();
		
		editor.putLong(key, value);
		
		editor.commit();
	}
	
	public String getString(final String key, final String defaultValue) {
		return preferences.getString(key, defaultValue);
	}
	
	public void putString2(final String key, final String value) {
		editor = preferences.edit();
		
		editor.putString(key, value);
		
		editor.commit();
	}

}
