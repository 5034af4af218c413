package br.com.peldafen.dicionario_biblico.es.model;

/**
 * A promotion with its texts resolved for one language.
 */
public class ResolvedPromotion {

    public String date;
    public String packageName;
    public String url;
    public String whenInstalledAction;
    public String title;
    public String appName;
    public String appDescription;
    public String appImageUrl;
    public String buttonLabel;
    public String buttonNegativeLabel;
    public String buttonOpenLabel;
}
