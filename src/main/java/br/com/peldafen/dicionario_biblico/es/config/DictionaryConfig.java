/*
 * Holds mutable static dictionary settings: an enable flag, a name, a title-numbering switch, and
 * the topic and definition labels and column names.
 */
package br.com.peldafen.dicionario_biblico.es.config;

public class DictionaryConfig {

    public static boolean enabled = false;

    public static String dictionaryName = "HARPA";

    public static boolean titleNumbersEnabled = true;

    public static String topicLabel = "Topic";

    public static String definitionLabel = "Definition";

    public static String topicColumn = "Topic";

    public static String contentColumn = "Definition";


}
