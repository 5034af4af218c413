/*
 * Shares an app's text or a generated image through Android send intents, either via the system
 * chooser or pinned to one package. createShareImage draws the text, a logo and AppInfo fields
 * onto a bitmap that shareImage saves as a JPEG in the cache directory and sends through a content
 * or file URI. showShareDialog lists apps that accept plain text and sends the message to the
 * tapped one. The nested listeners, whose fields a caller fills before use, route list taps to the
 * image, audio, package, WhatsApp or activity paths. Many failures are caught and ignored, so
 * callers get no result or error back.
 */
package br.com.lanlelin.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import br.com.lanlelin.utils.adapter.ShareArrayAdapter;
import br.com.lanlelin.utils.model.AppInfo;
import br.com.lanlelin.utils.model.ShareItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShareUtils {

    /**
     * Returns the share picture or null. Height grows with the line count: a 1080-pixel-wide
     * screen gives imgSide 756 and fontSize 26, so three lines make 756 + 3 × 36 = 864, scaled by
     * 0.9 to 777. The context must be an Activity for the width lookup; otherwise the cast throws
     * and the catch returns null because no bitmap exists yet, while an exception after creation
     * returns the partly drawn bitmap.
     */
    private static Bitmap createShareImage(Context context, String head, String textBody, int resImg, AppInfo appInfo) {

        Bitmap bmp = null;
        try {
            if (context.getResources() == null) {
                return null;
            }

            // Short texts produce no image
            if (head.length() < 51) {
                return null;
            }

            // Split with width 51, the same threshold as the length check above; each piece
            // becomes one body line.
            String[] bodyText = TextSplitterUtils.splitText(head, 51);

            int imgSide = (int) (DisplayUtils.getScreenWidth((Activity) context) * 0.7);

            int fontSize = imgSide / 29;

            int imgHeight = imgSide + (bodyText.length * (fontSize + 10));
            int realHeight = (int) (imgHeight * 0.9);

            bmp = Bitmap.createBitmap(imgSide, realHeight, Bitmap.Config.ARGB_8888);
            bmp = bmp.copy(bmp.getConfig(), true);
            Canvas c = new Canvas(bmp);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.rgb(61, 61, 61));
            p.setTextSize(fontSize);


            Rect textRect = new Rect();
            p.getTextBounds(head, 0, head.length(), textRect);

            p.setStyle(Paint.Style.FILL);
            p.setColor(Color.WHITE);
            // With the FILL style, drawPaint covers the whole canvas in white before anything else
            // is drawn; the colour then goes back to black for the logo and text.
            c.drawPaint(p);
            p.setColor(Color.BLACK);
            Bitmap image = BitmapFactory.decodeResource(context.getResources(), resImg);
            // The logo is scaled to a square one fifth of the width and centred horizontally one
            // text line below the top: for imgSide 756 that is 151 pixels at x = 302, y = 36.
            int side = imgSide / 5;
            image = Bitmap.createScaledBitmap(image, side, side, false);

            int logoTop = fontSize + 10;
            int posX = (imgSide - side) / 2;
            c.drawBitmap(image, posX, logoTop, null);

            // The first baseline sits a third of the way down plus one font height, below the
            // logo: 252 + 26 = 278 for imgSide 756, with line steps of 26 × 1.3 truncated to 33.
            int heightCount = imgSide / 3 + fontSize;
            int lineHeight = (int) (fontSize * 1.3);

            // The first line is drawn bold and larger
            for (int i = 0; i < bodyText.length; i++) {
                if (i == 0) {
                    p.setTypeface(Typeface.DEFAULT_BOLD);
                    p.setTextSize(1.5F * fontSize);
                } else {
                    p.setTypeface(Typeface.DEFAULT);
                    p.setTextSize(fontSize);
                }
                // All lines share the left margin fontSize + 20, and the larger bold first line
                // uses the same step as the rest.
                c.drawText(bodyText[i], fontSize + 20, heightCount, p);
                heightCount += lineHeight;
            }
            heightCount += lineHeight;

            // fontSize × 1.2 truncated, e.g. 31 for fontSize 26; the headline is followed by twice
            // this gap.
            int extraSpacing = (int) (fontSize * 1.2);

            // The text size is left from the last body line: fontSize, or 1.5 × fontSize when the
            // body has a single line, and that size holds for the headline and every line after
            // it.
            p.setTypeface(Typeface.DEFAULT_BOLD);
            p.setColor(Color.BLACK);

            c.drawText(appInfo.getHeadline(), fontSize + 20, heightCount, p);
            heightCount += extraSpacing + extraSpacing;

            // Reads appName, subtitle prefix and subtitle joined by spaces and closed with a
            // period, drawn bold like the headline.
            String text2 = appInfo.getAppName() + " " + appInfo.getSubtitlePrefix() + " " + appInfo.getSubtitle() + ".";
            c.drawText(text2, fontSize + 20, heightCount, p);
            heightCount += extraSpacing;

            p.setTypeface(Typeface.DEFAULT);
            p.setColor(Color.BLACK);

            String[] msg = null;

            // The description is split at the same width of 51 and drawn in the regular typeface,
            // one line per extraSpacing step.
            String description = appInfo.getDescription();
            if (description != null) {
                msg = TextSplitterUtils.splitText(description, 51);
            }

            for (String line : msg) {
                c.drawText(line, fontSize + 20, heightCount, p);
                heightCount += extraSpacing;
            }

            return bmp;
        } catch (Exception e) {
            return bmp;
        }
    }

    /**
     * Sends one plain-text message through a chooser titled shareVia, laid out as the text and a
     * colon, the store URL for packageName, a blank line, the see_more_at string and url. Any
     * exception while building or starting it is swallowed.
     */
    public static void shareText(Activity activity, String text, String packageName, String url, String shareVia) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(android.content.Intent.EXTRA_TEXT, text + ":\n" + GooglePlayUtils.getStoreUrl(packageName) + "\n\n" + activity.getString(R.string.see_more_at) + "\n" + url);
            activity.startActivity(Intent.createChooser(intent, shareVia));
        } catch (Exception e) {
        }
    }

    /**
     * Offers the message only to WhatsApp: plain-text share activities are queried, and each one
     * in package com.whatsapp gets its own pinned intent. The first becomes the chooser target and
     * the rest go in EXTRA_INITIAL_INTENTS; with no match nothing starts.
     */
    public static void shareToWhatsApp(final Activity activity, final String text, AppInfo appInfo, String shareVia) {


        String seemore = activity.getString(R.string.see_more_at);
        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : resInfo) {
            Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
            targetedShareIntent.setType("text/plain");
            String packageName = info.activityInfo.packageName;
            if (packageName.equals("com.whatsapp")) {
                String appLink = GooglePlayUtils.getStoreUrl(appInfo.getPackageName());
                // The text reads appName - subtitle, a blank line, the message, four line breaks,
                // the see_more_at string and the site link.
                String shareTxt = appInfo.getAppName() + " - " + appInfo.getSubtitle() + "\n\n" + text;
                try {
                    shareTxt += "\n\n";
                    shareTxt += "\n\n";
                    shareTxt += seemore + "\n" + appInfo.getSiteLink();
                } catch (Exception e) {
                }

                targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTxt);
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
            }
        }
        if (targetedShareIntents.size() > 0) {
            Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
            activity.startActivity(chooserIntent);
        }


    }

    /**
     * Shows msg in a snackbar, then renders the image; if rendering yields null nothing is shared.
     * The bitmap is JPEG-compressed at quality 100 in memory and written to shared.jpg in the
     * cache directory, replacing the file from any earlier call.
     */
    public static void shareImage(Activity activity, String text, String msg, int resImg, AppInfo appInfo, String shareVia, boolean fbSharing) {
        SnackBarUtils.showTopMediumBar(activity, msg);
        List<Intent> targetedShareIntents = new ArrayList<Intent>();

        Bitmap image = createShareImage(activity, text, appInfo.getSiteLink(), resImg, appInfo);

        if (image != null) {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(activity.getCacheDir() + File.separator + "shared.jpg");

            Uri uri;
            // From API 24, apps targeting it get FileUriExposedException when handing a file URI
            // to another app, so a FileProvider content URI is used. That needs a provider with
            // authority packageName + ".provider" covering the cache directory. The URI names only
            // the path, so it can be built before the file is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", f);
            } else {
                uri = Uri.fromFile(f);
            }

            if (f.exists() && f.isFile()) {
                f.delete();
            }

            // A write failure is only printed; the share still goes ahead with the URI already
            // built.
            FileOutputStream fo = null;
            try {
                f.createNewFile();
                fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fo != null) {
                        fo.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            try {
                shareIntent.putExtra(Intent.EXTRA_TEXT, appInfo.getAppName() + "\n\n\n\n" + activity.getString(R.string.see_more_at) + "\n" + appInfo.getSiteLink());
            } catch (Exception e) {
            }

            // Lets the receiving app read the content URI carried in EXTRA_STREAM.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


            // With fbSharing, the image intent's resolvers are scanned, and the loop stops at the
            // first Facebook package found. The intent is pinned to com.facebook.katana and shown
            // in a chooser; with neither package installed nothing starts.
            if (fbSharing) {
                List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo resolveInfo : resInfo) {
                    String packageName = resolveInfo.activityInfo.packageName;

                    if (packageName.equals("com.facebook.katana")) {
                        shareIntent.setPackage("com.facebook.katana");
                        targetedShareIntents.add(shareIntent);
                        break;
                    }
                    if (packageName.equals("com.facebook.lite")) {
                        shareIntent.setPackage("com.facebook.katana");
                        targetedShareIntents.add(shareIntent);
                        break;
                    }
                }

                if (targetedShareIntents.size() > 0) {
                    Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
                    activity.startActivity(chooserIntent);
                }
            } else {
                // Without fbSharing the intent stays unpinned, so the chooser lists every app that
                // accepts image/jpeg.
                targetedShareIntents.add(shareIntent);
                activity.startActivity(Intent.createChooser(shareIntent, shareVia));
            }

        }
    }

    /**
     * Sends a text share pinned to packageName through a chooser titled shareVia. The text reads:
     * the message, a blank line, appName and a colon, the store URL, a blank line, see_more_at and
     * the site link. After remove(0) the list is empty, so EXTRA_INITIAL_INTENTS adds no further
     * choices.
     */
    public static void shareToPackage(Activity activity, String packageName, String text, AppInfo appInfo, String shareVia) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
        targetedShareIntent.setType("text/plain");
        String shareTxt = "";
        String appLink = GooglePlayUtils.getStoreUrl(appInfo.getPackageName());
        String seemore = activity.getString(R.string.see_more_at);
        String siteLink = appInfo.getSiteLink();
        shareTxt += text + "\n\n" + appInfo.getAppName() + ":\n" + appLink + "\n\n" + seemore + "\n" + siteLink;

        targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTxt);
        targetedShareIntent.setPackage(packageName);
        targetedShareIntents.add(targetedShareIntent);
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareVia);
        chooserIntent.putExtra(Intent.EXTRA_STREAM, "");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        activity.startActivity(chooserIntent);
    }

    /**
     * The message is appName - subtitle, a blank line, the text, then see_more_at and the site
     * link, and it goes unchanged to whichever row is tapped. The dialog is shown first and its
     * list is filled later within this same call.
     */
    public static void showShareDialog(final Activity activity, final AppInfo appInfo, String text, final String shareVia) {

        final String message = appInfo.getAppName() + " - " + appInfo.getSubtitle() + "\n\n" + text;
        String fMessage = message;
        try {
            fMessage += "\n\n";
            fMessage += activity.getString(R.string.see_more_at) + "\n" + appInfo.getSiteLink();
        } catch (Exception e) {

        }
        final String shareText = fMessage;

        final View contentView = View.inflate(activity, R.layout.listview, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.listView);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View titleView = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(titleView);
        LinearLayout imgBg = (LinearLayout) titleView.findViewById(R.id.dialogTitleBackground);
        imgBg.setBackgroundColor(Color.DKGRAY);
        TextView tx = (TextView) titleView.findViewById(R.id.dialogTitle);
        tx.setText(activity.getString(R.string.share_via));
        final AlertDialog dialog = builder.create();
        dialog.setView(contentView, 0, 0, 0, 0);
        dialog.show();

        // The package comes from the adapter item, not the row's views. An
        // ActivityNotFoundException is ignored and the dialog still closes, while any other
        // exception leaves it open.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    TextView t = (TextView) view.findViewById(R.id.packageName);
                    String text = (String) t.getText();

                    ShareItem shareItem = (ShareItem) parent.getAdapter().getItem(position);

                    String packageName = shareItem.getPackageName();

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.setPackage(packageName);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    try {
                        activity.startActivity(shareIntent);
                    } catch (ActivityNotFoundException ex) {

                    }

                    dialog.dismiss();

                } catch (Exception e) {

                }
            }
        });

        // One row per resolved text-share activity except com.facebook.katana, so an app with two
        // such activities gets two rows. A package whose info cannot be found still gets a row
        // with a null label.
        List<ShareItem> listSource = new ArrayList<ShareItem>();
        Drawable icon;
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, 0);
        PackageManager pm = activity.getPackageManager();
        for (ResolveInfo info : resInfo) {
            String packageName = info.activityInfo.packageName;

            if (packageName.equals("com.facebook.katana"))
                continue;


            icon = ApkUtils.getAppIcon(packageName, activity);

            String applicationName;
            try {
                applicationName = (String) pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA));
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                applicationName = null;
            }

            ShareItem shareItem = new ShareItem();
            shareItem.setName(applicationName);
            shareItem.setIcon(icon);
            shareItem.setPackageName(packageName);
            listSource.add(shareItem);

        }

        ShareArrayAdapter adapter = new ShareArrayAdapter(activity, R.layout.item_share_row, listSource);
        listView.setAdapter(adapter);
        listView.setDivider(null);
    }

    /**
     * Handles taps in a list whose rows carry a package name, or the pseudo-name "audio", in a
     * packageName TextView; activity, dialog and the share fields must be set before a tap.
     * Facebook gets a generated image through the generic chooser, "audio" passes the message to
     * TtsUtils with new Locale(locale) and speechRate, and anything else gets a text share pinned
     * to that package. The dialog closes after each.
     */
    static class ShareWithAudioClickListener implements AdapterView.OnItemClickListener {
        Activity activity;

        float speechRate;
        String message;
        String locale;
        AppInfo appInfo;
        int imageResId;
        String subject;

        AlertDialog dialog;

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView packageNameView = view.findViewById(R.id.packageName);
            String packageName = (String) packageNameView.getText();

            if(packageName.equals("com.facebook.katana")) {
                String msg = activity.getString(R.string.generating_share_image);

                ShareUtils.shareImage(activity, message, msg, imageResId, appInfo, subject, false);
            } else if(packageName.equals("audio")){
                TtsUtils.shareTextAsAudio(activity, new Locale(locale), message, speechRate);
            } else {
                ShareUtils.shareToPackage(activity, packageName, message, appInfo, subject);
            }

            dialog.dismiss();

        }
    }

    /**
     * Like ShareWithAudioClickListener but without the audio option: Facebook gets an image share,
     * and every other package gets a text share.
     */
    static class ShareClickListener implements AdapterView.OnItemClickListener {
        Activity activity;

        String message;
        AppInfo appInfo;
        int imageResId;
        String subject;

        AlertDialog dialog;

        /**
         * The package is the row's packageName TextView text, so the row layout must hold it
         * there; fbSharing false sends the image through the generic chooser rather than pinning
         * it to Facebook.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView packageNameView = view.findViewById(R.id.packageName);
            String packageName = (String) packageNameView.getText();

            if(packageName.equals("com.facebook.katana")) {
                String msg = activity.getString(R.string.generating_share_image);

                ShareUtils.shareImage(activity, message, msg, imageResId, appInfo, subject, false);
            } else{
                ShareUtils.shareToPackage(activity, packageName, message, appInfo, subject);
            }

            dialog.dismiss();

        }
    }

    /**
     * Position 0 opens showShareDialog, 1 and 2 start firstActivity and secondActivity with
     * message, appInfo and selectedIndexes, and 3 passes the message to TtsUtils with languageCode
     * and speechRate. Rows after index 4 are app entries taken from adapter: a match on
     * whatsappPackage sends text to WhatsApp, and a match on imageSharePackage shares the image
     * with fbSharing true. Any other tap only closes the dialog.
     */
    static class ShareMenuClickListener implements AdapterView.OnItemClickListener {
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

        public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {
            if (position == 0) {
                ShareUtils.showShareDialog(activity, appInfo, message, activity.getString(R.string.share_via));
            }

            if (position == 1) {
                Intent intent = new Intent(activity, firstActivity);
                intent.putExtra("MESSAGE_TO_SHARE", message);
                intent.putExtra("appianfo", appInfo);
                intent.putExtra("selected-indexes", selectedIndexes);
                activity.startActivity(intent);
            }
            if (position == 2) {
                // The message travels under key message here but under MESSAGE_TO_SHARE for
                // firstActivity, so each target must read its own key.
                Intent intent = new Intent(activity, secondActivity);
                intent.putExtra("appianfo", appInfo);
                intent.putExtra("message", message);
                intent.putExtra("selected-indexes", selectedIndexes);
                activity.startActivity(intent);
            }

            if (position == 3) {
                TtsUtils.shareTextAsAudio(activity, new Locale(languageCode), message, speechRate);
            }

            if (position > 4) {
                ShareItem shareItem = adapter.getItem(position);
                if (shareItem.getPackageName().equals(whatsappPackage)) {
                    ShareUtils.shareToWhatsApp(activity, message, appInfo, activity.getString(R.string.share_via));
                }

                if (shareItem.getPackageName().equals(imageSharePackage)) {
                    String msg = activity.getString(R.string.generating_share_image);

                    ShareUtils.shareImage(activity, message, msg, imageResId, appInfo, activity.getString(R.string.share_via), true);
                }
            }


            // The menu closes only if still showing; after position 0 the new share dialog from
            // showShareDialog stays open on its own.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
