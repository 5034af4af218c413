/*
 * Declares an empty class with no fields, constructors or methods.
 */
package br.com.peldafen.dicionario_biblico.es.model;

public class FirebaseCampaign {
}
