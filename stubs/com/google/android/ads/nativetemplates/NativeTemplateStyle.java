// Stand-in for the Google native ad templates (not served here): the style of a native ad
// template; Builder.b sets the main background colour, a builds the style.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private final int mainBackgroundColor;

    private NativeTemplateStyle(int mainBackgroundColor) {
        this.mainBackgroundColor = mainBackgroundColor;
    }

    public static class Builder {
        private int mainBackgroundColor;

        public Builder b(int color) {
            mainBackgroundColor = color;
            return this;
        }

        public NativeTemplateStyle a() {
            return new NativeTemplateStyle(mainBackgroundColor);
        }
    }
}
