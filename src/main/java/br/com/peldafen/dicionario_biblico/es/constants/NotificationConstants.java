/*
 * Declares a notification constants class that has no members.
 */
package br.com.peldafen.dicionario_biblico.es.constants;

public class NotificationConstants {
}
