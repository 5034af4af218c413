/*
 * Gson mapping for one promotion entry. Each public field receives the JSON key named in its
 * SerializedName annotation, so Java names can differ from keys such as package or the hyphenated
 * per-language ones. Every text shown to users comes in three variants suffixed en, es and pt, and
 * nothing here chooses between them, so the caller must read the field for the active language.
 */
package br.com.peldafen.dicionario_biblico.es.model;

import com.google.gson.annotations.SerializedName;

public class PromotionItem {
    /**
     * Renamed because package is a reserved word in Java and cannot be a field name.
     */
    @SerializedName("package")
    public String packageName;

    @SerializedName("url")
    public String url;

    @SerializedName("appName-en")
    public String appNameEn;
    @SerializedName("appName-es")
    public String appNameEs;
    @SerializedName("appName-pt")
    public String appNamePt;

    @SerializedName("appDescription-en")
    public String appDescriptionEn;
    @SerializedName("appDescription-es")
    public String appDescriptionEs;
    @SerializedName("appDescription-pt")
    public String appDescriptionPt;

    @SerializedName("appImageUrl-en")
    public String appImageUrlEn;
    @SerializedName("appImageUrl-es")
    public String appImageUrlEs;
    @SerializedName("appImageUrl-pt")
    public String appImageUrlPt;

    @SerializedName("buttonLabel-en")
    public String buttonLabelEn;
    @SerializedName("buttonLabel-es")
    public String buttonLabelEs;
    @SerializedName("buttonLabel-pt")
    public String buttonLabelPt;

    @SerializedName("buttonOpenLabel-en")
    public String buttonOpenLabelEn;
    @SerializedName("buttonOpenLabel-es")
    public String buttonOpenLabelEs;
    @SerializedName("buttonOpenLabel-pt")
    public String buttonOpenLabelPt;

    @SerializedName("buttonNegativeLabel-en")
    public String buttonNegativeLabelEn;
    @SerializedName("buttonNegativeLabel-es")
    public String buttonNegativeLabelEs;
    @SerializedName("buttonNegativeLabel-pt")
    public String buttonNegativeLabelPt;

    /**
     * The date stays raw text; nothing here parses or checks it.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("title-en")
    public String titleEn;
    @SerializedName("title-es")
    public String titleEs;
    @SerializedName("title-pt")
    public String titlePt;


    @SerializedName("whenInstalledAction")
    public String whenInstalledAction;

}
