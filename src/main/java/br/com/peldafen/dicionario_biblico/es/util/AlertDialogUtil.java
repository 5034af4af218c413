package br.com.peldafen.dicionario_biblico.es.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import br.com.peldafen.dicionario_biblico.es.activity.WebViewActivity;

/**
 * Small dialogs shared by the policy and settings screens.
 */
public class AlertDialogUtil {

    /**
     * Opens the page in WebViewActivity, which shows the title in its action bar.
     */
    public static void showUrlDialog(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("WEBVIEW_TITLE", title);
        intent.putExtra("WEBVIEW_URL", url);
        activity.startActivity(intent);
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
