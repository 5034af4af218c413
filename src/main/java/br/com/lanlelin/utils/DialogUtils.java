package br.com.lanlelin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import br.com.lanlelin.utils.widget.CustomDialog;

public class DialogUtils {

	/**
	 * Neither argument is read here; each dialog takes its activity and texts from its own
	 * arguments.
	 */
	public DialogUtils(final Activity activity, final String appName) {
	}

	/**
	 * Two buttons: the now button opens the url (the store page) and closes the dialog, the later
	 * button only closes it. Nothing is shown over a finishing activity.
	 */
	public void showUpdateDialog(final Activity activity, final int iconId, final String title, final String message, final String url, final String nowLabel, final String laterLabel) {
		if (activity.isFinishing()) {
			return;
		}
		final CustomDialog dialog = new CustomDialog(activity, 2, false);
		dialog.setIcon(iconId);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setOkText(nowLabel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		});
		dialog.setCancelText(laterLabel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
