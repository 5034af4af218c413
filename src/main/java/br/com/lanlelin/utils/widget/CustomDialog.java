/*
 * Builds an AlertDialog whose body and buttons come from one of several app layouts, picked by a
 * numeric code, with a separately inflated light-grey title view on top. The constructor chooses
 * the body layout, looks up whichever buttons and checkbox that layout holds, and installs both
 * views. The other methods then act on those cached views. Button and checkbox fields stay null
 * when the chosen layout lacks them, so callers must match the setters they use to the code they
 * passed.
 */
package br.com.lanlelin.utils.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import br.com.lanlelin.utils.R;

public class CustomDialog extends AlertDialog {

    /**
     * Body view inflated in the constructor; its layout decides which of the button and checkbox
     * fields below get filled.
     */
    private View dialogView;
    private Button cancelButton;
    private Button neutralButton;
    private Button okButton;
    private CheckBox dontShowAgainCheckBox;
    private View titleView;

    /**
     * numberOfButtons picks the layout: 1 is ok only, 2 is cancel and ok, 3 adds neutral, 4 is ok
     * with the checkbox, 5 is cancel and ok with the checkbox, and 7 is cancel and ok with a
     * banner. Any unlisted value falls back to the two-button layout. hasAdsRequestStyle is not
     * read here.
     */
    public CustomDialog(@NonNull Context context, int numberOfButtons, boolean hasAdsRequestStyle) {
       super(context);

       LayoutInflater inflater = LayoutInflater.from(context);
       int titleLayoutId = R.layout.custom_dialog_title;

       switch (numberOfButtons) {
           case 1:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_one_button, null);
               this.okButton =dialogView.findViewById(R.id.btn_ok);

               break;
           case 2:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_two_buttons, null);
               this.cancelButton =dialogView.findViewById(R.id.btn_cancel);
               this.okButton =dialogView.findViewById(R.id.btn_ok);

               break;
           case 3:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_three_buttons, null);
               this.cancelButton =dialogView.findViewById(R.id.btn_cancel);
               this.neutralButton =dialogView.findViewById(R.id.btn_neutral);
               this.okButton =dialogView.findViewById(R.id.btn_ok);

               break;
           case 4:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_one_button_checkbox, null);
               this.okButton =dialogView.findViewById(R.id.btn_ok);
               this.dontShowAgainCheckBox =dialogView.findViewById(R.id.dont_show_again);

               break;
           case 5:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_two_buttons_checkbox, null);
               this.cancelButton =dialogView.findViewById(R.id.btn_cancel);
               this.okButton =dialogView.findViewById(R.id.btn_ok);
               this.dontShowAgainCheckBox =dialogView.findViewById(R.id.dont_show_again);

               break;
           case 7:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_two_buttons_with_medium_banner, null);
               this.cancelButton =dialogView.findViewById(R.id.btn_cancel);
               this.okButton =dialogView.findViewById(R.id.btn_ok);

               break;

           case 6:
           default:
               this.dialogView = inflater.inflate(R.layout.custom_dialog_two_buttons, null);
               this.cancelButton =dialogView.findViewById(R.id.btn_cancel);
               this.okButton =dialogView.findViewById(R.id.btn_ok);

       }

        // The title is its own view so setTitle can later write into its dialogTitle text view; it
        // is inflated with a null parent and given a light grey background before being installed.
        titleView = inflater.inflate(titleLayoutId, null);
        setView(dialogView);
        titleView.setBackgroundColor(Color.LTGRAY);
        setCustomTitle(titleView);
   }

    /**
     * Left empty, so icons set by callers are dropped and the custom title never shows one.
     */
    @Override
    public void setIcon(int iconId) {

    }

    @Override
    public void setIcon(Drawable icon) {

    }

    /**
     * Null unless the dialog was built with code 4 or 5.
     */
    public CheckBox getDontShowAgainCheckBox() {
        return dontShowAgainCheckBox;
    }

    @Override
    public void setTitle(CharSequence title) {
        // A null title is ignored and the previous text stays; any other title is shown in black
        // on the grey title background.
        if (title != null) {
            TextView tv = titleView.findViewById(R.id.dialogTitle);
            tv.setText(title);
            tv.setTextColor(Color.BLACK);
        }
    }

    /**
     * Sets the label and returns the same button so the caller can keep configuring it; the cancel
     * field is filled only for codes 2, 3, 5, 7 and the fallback, so call this only for those.
     */
    public Button setCancelText(String text) {
        this.cancelButton.setText(text);
        return this.cancelButton;
    }

    /**
     * Every layout the constructor inflates has an ok button, so this works for any code that
     * inflates a body.
     */
    public Button setOkText(String text) {
        this.okButton.setText(text);
        return this.okButton;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Resources res = getContext().getResources();
        // Stays fully transparent if the colour resource lookup throws.
        int titleDividerColor = Color.TRANSPARENT;
        try {
            titleDividerColor = ContextCompat.getColor(getContext(), R.color.dialog_title_divider);
        } catch (Exception ignored) {

        }

        // TITLE
        final int alertTitleId = res.getIdentifier("alertTitle", "id", "android");
        // The platform title id is found by name at run time and may not be in the tree when a
        // custom title is used, hence the null check before the TextView cast.
        View alertTitle = findViewById(alertTitleId);
        if (alertTitle != null) {
            ((TextView) alertTitle).setTextColor(titleDividerColor);
        }

        // TITLE DIVIDER
        final int titleDividerId = res.getIdentifier("titleDivider", "id", "android");
        View titleDivider = findViewById(titleDividerId);
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(titleDividerColor);
        }
    }
}
