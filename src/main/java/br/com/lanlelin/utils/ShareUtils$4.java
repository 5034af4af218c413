package br.com.lanlelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import br.com.lanlelin.utils.adapter.ShareArrayAdapter;
import br.com.lanlelin.utils.model.AppInfo;
import br.com.lanlelin.utils.model.ShareItem;

import java.util.Locale;

class ShareUtils$4 implements AdapterView.OnItemClickListener {
    String selectedIndexes;
    String whatsappPackage;
    Class firstActivity;
    Class secondActivity;
    Activity activity;
    ShareArrayAdapter adapter;
    AlertDialog dialog;
    float speechRate;
    String message;

    AppInfo appInfo;
    int imageResId;
    String languageCode;
    String imageSharePackage;

    /**
     * Rows 0 to 3 are fixed actions. Row 4 does nothing, and rows above 4 are package entries from
     * the adapter.
     */
    public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {
        if (position == 0) {
            ShareUtils.showShareDialog(activity, appInfo, message, activity.getString(R.string.share_via));
        }

        if (position == 1) {
            Intent intent = new Intent(activity, firstActivity);
            intent.putExtra("MESSAGE_TO_SHARE", message);
            // The key "appianfo" is spelled as the receiving activities expect; changing it here
            // alone would break them.
            intent.putExtra("appianfo", appInfo);
            intent.putExtra("selected-indexes", selectedIndexes);
            activity.startActivity(intent);
        }
        if (position == 2) {
            Intent intent = new Intent(activity, secondActivity);
            intent.putExtra("appianfo", appInfo);
            intent.putExtra("message", message);
            intent.putExtra("selected-indexes", selectedIndexes);
            activity.startActivity(intent);
        }

        if (position == 3) {
            Locale l = new Locale(languageCode);
            TtsUtils.shareTextAsAudio(activity, l, message, speechRate);
        }

        // A package matching neither whatsappPackage nor imageSharePackage gets no action, but the
        // dialog is still dismissed.
        if (position > 4) {
            ShareItem shareItem = (ShareItem) adapter.getItem(position);
            if (shareItem.getPackageName().equals(whatsappPackage)) {
                ShareUtils.shareToWhatsApp(activity, message, appInfo, activity.getString(R.string.share_via));
            }

            if (shareItem.getPackageName().equals(imageSharePackage)) {
                String msg = activity.getString(R.string.generating_share_image);

                // Image sharing here passes fbSharing true, so the image is sent only if a
                // Facebook app is installed.
                ShareUtils.shareImage(activity, message, msg, imageResId, appInfo, activity.getString(R.string.share_via), true);
            }
        }


        // Checks isShowing first, because showShareDialog may already have replaced the dialog's
        // role.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
