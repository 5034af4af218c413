/*
 * Pairs a name with a description, which toString prints on two lines.
 */
package br.com.peldafen.dicionario_biblico.es.model;

public class Language {

    private String name;
    private String description;

    @Override
    public String toString() {
        return name+"\n"+description;
    }
}
