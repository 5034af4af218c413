/*
 * Declares an AppCompatActivity subclass with no members of its own.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import androidx.appcompat.app.AppCompatActivity;

public class MainGdprActivity extends AppCompatActivity {
}
