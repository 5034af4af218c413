/*
 * Base activity that routes the system back action to the overridable handleBack hook.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class ExtendedAppCompatActivity extends AppCompatActivity {
    
    // Called on back press; subclasses override to react to it.
    public void handleBack(){
        
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An enabled callback tied to this activity's lifecycle takes precedence over the default
        // back handling, so back does nothing unless a subclass overrides handleBack.
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        ExtendedAppCompatActivity.this.handleBack();
                    }
                }
        );
    }
}
