/*
 * Routes each ad request from the app to a network adapter chosen by name. Every public method
 * runs the same switch on getNetworkName, builds a new AdmobAds instance and forwards the call to
 * it. Both the ADMOB case and the default produce AdmobAds. No adapter is kept between calls, so
 * the factory's only state is the Activity given at construction.
 */
package br.com.peldafen.dicionario_biblico.es.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

public class AdFactory {

    private Activity activity;

    public AdFactory(Activity act){
        this.activity = act;
    }

    /**
     * Returns a fixed name, so every switch takes the ADMOB branch.
     */
    private String getNetworkName(){
        return "ADMOB";
    }

    public void initialize(){
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            // Any other name also falls back to AdmobAds, so adCompany is always assigned before
            // use.
            default:
                adCompany = new AdmobAds(activity);
        }

        // The adapter is dropped after this call, so state it holds, such as its cached
        // preferences, is not reused by later factory calls.
        adCompany.initialize(activity);
    }

    public void loadAd(){
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            default:
                adCompany = new AdmobAds(activity);
        }

        adCompany.loadAd(activity);
    }

    public void loadBanner(){
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            default:
                adCompany = new AdmobAds(activity);
        }

        adCompany.loadBanner(activity);
    }

    /**
     * The activity parameter shadows the field, so the adapter is built from the argument and not
     * from the Activity given to the constructor.
     */
    public void launchActivity(Activity activity, Class targetClass){
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            default:
                adCompany = new AdmobAds(activity);
        }

        adCompany.launchActivity(targetClass);
    }

    public void startActivityWithDialog(
            Activity activity,
            Class targetClass,
            AlertDialog alertDialog,
            Intent intent
    ){
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            default:
                adCompany = new AdmobAds(activity);
        }

        adCompany.startActivityWithDialog(targetClass, alertDialog, intent);
    }

    public void showMrectBanner() {
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            default:
                adCompany = new AdmobAds(activity);
        }

        adCompany.showMrectBanner();
    }

    public void resumeAds() {
        AdCompany adCompany;
        switch (getNetworkName()){
            case "ADMOB":
                adCompany = new AdmobAds(activity);
                break;

            default:
                adCompany = new AdmobAds(activity);
        }

        adCompany.resumeAds();
    }
}
