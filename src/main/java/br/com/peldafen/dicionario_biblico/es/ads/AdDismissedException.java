/*
 * Unchecked exception with no message or cause; callers need not declare it.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

public class AdDismissedException extends RuntimeException {

    public AdDismissedException() {
        super();
    }

}
