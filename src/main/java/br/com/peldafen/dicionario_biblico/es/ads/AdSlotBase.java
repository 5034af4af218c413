/*
 * Empty abstract class that declares a type and nothing else.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

public abstract class AdSlotBase {
}
