/*
 * Declares an empty final public class in the util package, with no fields or methods.
 */
package br.com.peldafen.dicionario_biblico.es.util;

public final class CounterExec {
}
