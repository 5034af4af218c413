/*
 * Declares an abstract class with no fields or methods.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

public abstract class DialogFactory {
}
