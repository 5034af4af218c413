/*
 * Empty abstract type with no members; it adds no state or behavior.
 */
package br.com.peldafen.dicionario_biblico.es.util;

public abstract class PromotionSupportBase {}
