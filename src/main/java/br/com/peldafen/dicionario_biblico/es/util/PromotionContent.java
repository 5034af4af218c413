/*
 * Holds one language's promotion fields as plain public strings that Gson fills by the keys in
 * each @SerializedName. Keys absent from the JSON leave their fields null.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import com.google.gson.annotations.SerializedName;

public class PromotionContent {
    /**
     * The JSON key "package" maps to packageName because package is a reserved word in Java.
     */
    @SerializedName("package")
    public String packageName;
    @SerializedName("date")
    public String date;
    @SerializedName("title")
    public String title;
    @SerializedName("buttonLabel")
    public String buttonLabel;
    @SerializedName("buttonNegativeLabel")
    public String buttonNegativeLabel;
    @SerializedName("url")
    public String url;
    @SerializedName("appName")
    public String appName;
    @SerializedName("appDescription")
    public String appDescription;
    @SerializedName("appImageUrl")
    public String appImageUrl;
}
