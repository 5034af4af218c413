/*
 * Groups the per-language PromotionContent objects under the JSON keys pt, es and en. A missing
 * language stays null.
 */
package br.com.peldafen.dicionario_biblico.es.util;

import com.google.gson.annotations.SerializedName;

public class PromotionRoot {
    @SerializedName("pt")
    public PromotionContent pt;
    @SerializedName("es")
    public PromotionContent es;
    @SerializedName("en")
    public PromotionContent en;
}
