/*
 * Declares an abstract class whose static initialize method has an empty body, so calling it has
 * no effect.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

public abstract class AppInitializer {

    public static void initialize() {
    }
}
