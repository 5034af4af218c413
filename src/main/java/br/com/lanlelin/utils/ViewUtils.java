/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.lanlelin.utils;

public class ViewUtils {
	
}
