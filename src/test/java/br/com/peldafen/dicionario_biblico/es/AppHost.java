package br.com.peldafen.dicionario_biblico.es;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.InitializationProvider;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

/**
 * The host's part that Robolectric leaves out: Android creates the content providers that the
 * manifest declares when the app starts (WorkManager, Firebase, the process lifecycle), Robolectric
 * does not. Each test that starts the app calls {@link #start()} first.
 */
public final class AppHost {

    private static final String PACKAGE = "br.com.peldafen.dicionario_biblico.es";

    private AppHost() {
    }

    public static void start() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, PACKAGE + ".firebaseinitprovider");
        Robolectric.setupContentProvider(InitializationProvider.class, PACKAGE + ".androidx-startup");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, PACKAGE + ".lifecycle-process");
    }
}
