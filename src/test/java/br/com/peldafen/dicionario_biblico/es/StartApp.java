/*
 * Builds PrivacyPolicyActivity as the first screen, then follows every activity the app starts
 * during fifteen simulated seconds, so the screen printed and drawn last is the one building up
 * from that chain. print walks the decor view through collect and writes one line per visible
 * text. The picture is the same decor view drawn into a bitmap and saved as a PNG.
 */
package br.com.peldafen.dicionario_biblico.es;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import br.com.peldafen.dicionario_biblico.es.activity.PrivacyPolicyActivity;

/**
 * Starts the app the way its host does: launches the launcher activity under Robolectric, lets
 * time run through the splash, prints the screen in front with its visible texts and writes a
 * PNG of it to target/. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The manifest's providers must exist before any activity is built, because Robolectric
        // does not create them.
        AppHost.start();
        Activity front = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        print(front);
        Application app = RuntimeEnvironment.getApplication();
        // Each pass advances the main looper by one second and builds at most one started
        // activity. Any further intents stay queued for later passes.
        for (int second = 0; second < 15; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents with no component are skipped, because the activity class can only be looked
            // up from a component name. Examples are implicit intents such as a web or store link.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        print(front);
        View root = front.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, and a decor view that was never laid
        // out measures 0 by 0. Math.max keeps the size at least 1 by 1.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The relative path resolves against the working directory. The target directory must
        // already exist, or FileOutputStream throws.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen in front: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit texts are TextViews too, so their labels and contents are collected;
        // empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
