/*
 * Declares an empty public class in the util package, with no fields or methods.
 */
package br.com.peldafen.dicionario_biblico.es.util;

public class GdprConsent {
}
