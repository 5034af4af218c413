package br.com.peldafen.dicionario_biblico.es.model;

/**
 * A promotion with its texts resolved for one language. The fields are named as
 * InAppCampaignPromotionUtil reads them: a date, b package, c url, d whenInstalledAction, e title,
 * f app name, g app description, h app image URL, i button label, j negative button label, k open
 * button label.
 */
public class ResolvedPromotion {

    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;
}
