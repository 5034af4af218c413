/*
 * Holds a colour as ARGB together with hue, chroma and tone. Built from ARGB, it reads hue and
 * chroma from Cam16 and tone from ColorUtils.lstarFromArgb. Built from hue, chroma and tone, it first
 * asks HctSolver.solveToInt for the ARGB. inViewingConditions re-expresses the colour as seen under
 * other viewing conditions.
 */
package com.google.android.material.color.utilities;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Hct {
    /**
     * chroma and hue are returned by getChroma() and getHue(); tone is returned by getTone().
     */
    private double chroma;
    private double hue;
    private double tone;
    private int argb;

    public static Hct from(double hue, double chroma, double tone) {
        return new Hct(HctSolver.solveToInt(hue, chroma, tone));
    }

    public static Hct fromInt(int argb) {
        return new Hct(argb);
    }

    private Hct(int argb) {
        setInternalState(argb);
    }

    private void setInternalState(int argb) {
        this.argb = argb;
        Cam16 cam16 = Cam16.fromInt(argb);
        this.hue = cam16.getHue();
        this.chroma = cam16.getChroma();
        this.tone = ColorUtils.lstarFromArgb(argb);
    }

    public double getChroma() {
        return chroma;
    }

    public double getHue() {
        return hue;
    }

    public double getTone() {
        return tone;
    }

    public Hct inViewingConditions(ViewingConditions viewingConditions) {
        // Takes this colour's hue, chroma and J as XYZ under the given conditions, then measures
        // that XYZ again under ViewingConditions.DEFAULT, with tone taken from y.
        double[] xyz = Cam16.fromInt(toInt()).xyzInViewingConditions(viewingConditions, null);
        double x = xyz[0];
        double y = xyz[1];
        double z = xyz[2];

        Cam16 cam16 = Cam16.fromXyzInViewingConditions(x, y, z, ViewingConditions.DEFAULT);
        return from(cam16.getHue(), cam16.getChroma(), ColorUtils.lstarFromY(y));
    }

    public int toInt() {
        return argb;
    }
}
