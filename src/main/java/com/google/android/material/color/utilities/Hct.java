/*
 * Holds a colour as ARGB together with hue, chroma and tone. Built from ARGB, it reads hue and
 * chroma from Cam16 and tone from ColorUtils.k. Built from hue, chroma and tone, it first asks
 * HctSolver.q for the ARGB. f re-expresses the colour as seen under other viewing conditions.
 */
package com.google.android.material.color.utilities;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Hct {
    /**
     * b holds chroma and a holds hue, returned by c() and d(); c holds tone, returned by e().
     */
    private double b;
    private double a;
    private double c;
    private int d;

    public static Hct a(double hue, double chroma, double tone) {
        return new Hct(HctSolver.q(hue, chroma, tone));
    }

    public static Hct b(int argb) {
        return new Hct(argb);
    }

    private Hct(int argb) {
        g(argb);
    }

    private void g(int argb) {
        this.d = argb;
        Cam16 cam16 = Cam16.a(argb);
        this.a = cam16.e();
        this.b = cam16.d();
        this.c = ColorUtils.k(argb);
    }

    public double c() {
        return b;
    }

    public double d() {
        return a;
    }

    public double e() {
        return c;
    }

    public Hct f(ViewingConditions viewingConditions) {
        // Takes this colour's hue, chroma and J as XYZ under the given conditions, then measures
        // that XYZ again under ViewingConditions.k, with tone taken from y.
        double[] xyz = Cam16.a(h()).g(viewingConditions, null);
        double x = xyz[0];
        double y = xyz[1];
        double z = xyz[2];

        Cam16 cam16 = Cam16.c(x, y, z, ViewingConditions.k);
        return a(cam16.e(), cam16.d(), ColorUtils.l(y));
    }

    public int h() {
        return d;
    }
}
