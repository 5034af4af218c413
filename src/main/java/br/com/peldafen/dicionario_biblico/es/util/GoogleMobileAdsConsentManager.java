package br.com.peldafen.dicionario_biblico.es.util;

/**
 * Only hosts the nested listener type, which declares no callbacks.
 */
public class GoogleMobileAdsConsentManager {

    public interface OnConsentGatheredListener {
    }
}
