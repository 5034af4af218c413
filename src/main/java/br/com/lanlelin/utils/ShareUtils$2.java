package br.com.lanlelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.lanlelin.utils.model.AppInfo;

import java.util.Locale;

/**
 * Routes a click by the package name shown in the row: Facebook gets an image share, "audio" gets
 * TTS, and anything else gets a text share.
 */
class ShareUtils$2 implements AdapterView.OnItemClickListener {
    Activity activity;

    float speechRate;
    String message;
    String locale;
    AppInfo appInfo;
    int imageResId;
    String subject;

    AlertDialog dialog;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView t = (TextView) view.findViewById(R.id.packageName);
        String text = (String) t.getText();

        if(text.equals("com.facebook.katana")) {
            String msg = activity.getString(R.string.generating_share_image);

            ShareUtils.shareImage(activity, message, msg, imageResId, appInfo, subject, false);
        } else if(text.equals("audio")){
            // The locale string must be set before a click, because a null string here throws.
            Locale l = new Locale(locale);
            TtsUtils.shareTextAsAudio(activity, l, message, speechRate);
        } else {
            ShareUtils.shareToPackage(activity, text, message, appInfo, subject);
        }

        // Dismisses whichever branch ran; an exception above would leave the dialog open.
        dialog.dismiss();

    }
}
