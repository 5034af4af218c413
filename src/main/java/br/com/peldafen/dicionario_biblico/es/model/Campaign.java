/*
 * Suggestion subtype that adds no fields or behaviour of its own.
 */
package br.com.peldafen.dicionario_biblico.es.model;

public class Campaign extends Suggestion {
}
