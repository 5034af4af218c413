/*
 * Runs the consent form availability check from ConsentManager off the main thread. It builds the
 * manager from the given activity, passing false as the second argument.
 */
package br.com.peldafen.dicionario_biblico.es.async;

import android.app.Activity;

import br.com.peldafen.dicionario_biblico.es.service.ConsentManager;

import net.sjava.advancedasynctask.AdvancedAsyncTask;

public class ConsentFormAvailabilityTask extends AdvancedAsyncTask {
    private final Activity activity;

    public ConsentFormAvailabilityTask(Activity activity){
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        new ConsentManager(activity, false).checkConsentFormAvailability();
        // The returned object carries no data, and onPostExecute only defers to the superclass.
        return new Object();
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }
}
