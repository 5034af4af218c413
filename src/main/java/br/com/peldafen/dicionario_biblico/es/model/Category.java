/*
 * Wraps a single category name, exposed read-only through one getter.
 */
package br.com.peldafen.dicionario_biblico.es.model;

public class Category {

    private String name;

    public Category() {
    }

    public String getName() {
        return name;
    }
}
