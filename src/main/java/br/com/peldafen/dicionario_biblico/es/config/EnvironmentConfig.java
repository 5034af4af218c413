/*
 * Holds mutable static flags for debug mode and enablement, and the app name.
 */
package br.com.peldafen.dicionario_biblico.es.config;

public class EnvironmentConfig {


    public static boolean debugMode = false;

    public static boolean enabled = true;

    public static String appName = "HARPA";


}
