/*
 * Declares an abstract class with no members, so it cannot be instantiated directly.
 */
package br.com.lanlelin.utils;

public abstract class UtilsMarkerD {}
