package br.com.lanlelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import br.com.lanlelin.utils.model.AppInfo;

/**
 * Like ShareUtils$2 but without the audio option: Facebook gets an image share, and every other
 * package gets a text share.
 */
class ShareUtils$3 implements AdapterView.OnItemClickListener {
    Activity activity;

    String message;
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
        } else{
            ShareUtils.shareToPackage(activity, text, message, appInfo, subject);
        }

        // Dismissed only after the share call returns normally.
        dialog.dismiss();

    }
}
