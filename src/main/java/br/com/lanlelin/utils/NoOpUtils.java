/*
 * Provides one static method that takes no arguments and has no effect.
 */
package br.com.lanlelin.utils;

public abstract class NoOpUtils {
	// Intentionally empty
	public static void doNothing() {}
}
