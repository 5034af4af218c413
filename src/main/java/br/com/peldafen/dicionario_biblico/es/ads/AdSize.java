/*
 * Empty type with no fields or methods, so it carries no data.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

public class AdSize {
}
