/*
 * Declares an Activity subclass with no members of its own.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.Activity;

public class GdprConsentFormActivity extends Activity {
}
