// Stand-in for Flashbar (com.andrognito.flashbar, not served here): showing the bar hands on to
// material's Snackbar with the gravity, duration, text size and colours given; the bar's own
// enter animation is left to the Snackbar.
package com.andrognito.flashbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.andrognito.flashbar.anim.FlashAnimBarBuilder;
import com.google.android.material.snackbar.Snackbar;

/**
 * The Builder only stores settings, and show() reads them all each time it runs, so each call
 * makes a new Snackbar from whatever the Builder holds then.
 */
public class Flashbar {
    public enum Gravity { TOP, BOTTOM }

    private final Builder builder;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    /** Shows the bar. */
    public void show() {
        Activity activity = builder.activity;
        // Snackbar reads a positive duration as milliseconds, and a duration left unset (0) as
        // LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content),
                builder.message, (int) builder.duration);
        View view = snackbar.getView();
        view.setBackgroundColor(builder.backgroundColor);
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        text.setTextColor(activity.getResources().getColor(builder.messageColorRes));
        text.setTextSize(builder.messageSizeInSp);
        int gravity = builder.gravity == Gravity.TOP ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = gravity;
        }
        view.setLayoutParams(params);
        snackbar.show();
    }

    public static class Builder {
        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private long duration;
        private float messageSizeInSp;
        private int backgroundColor;
        private int messageColorRes;
        private String message;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Gravity. */
        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Duration in milliseconds. */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Message text size in sp. */
        public Builder messageSizeInSp(float size) {
            this.messageSizeInSp = size;
            return this;
        }

        /** Background colour. */
        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /** Message colour resource. */
        public Builder messageColorRes(int colorRes) {
            this.messageColorRes = colorRes;
            return this;
        }

        /** Enter animation. */
        public Builder enterAnimation(FlashAnimBarBuilder anim) {
            return this;
        }

        /** Message. */
        public Builder message(String message) {
            this.message = message;
            return this;
        }

        /** Builds the bar. */
        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
