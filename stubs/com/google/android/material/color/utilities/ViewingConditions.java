// Stand-in for material's color.utilities.ViewingConditions (newer than the served material
// 1.2.1): the CAM16 viewing-condition values that Cam16 reads, built with the standard CAM16
// construction; DEFAULT holds the default sRGB conditions.
package com.google.android.material.color.utilities;

public final class ViewingConditions {
    /** D65 white, adapting luminance 200/pi of Y at L* 50, background L* 50, average surround. */
    public static final ViewingConditions DEFAULT = make(new double[]{95.047, 100.0, 108.883},
            200.0 / Math.PI * ColorUtils.yFromLstar(50.0) / 100.0, 50.0, 2.0, false);

    private final double aw;
    private final double c;
    private final double fl;
    private final double fLRoot;
    private final double n;
    private final double nbb;
    private final double nc;
    private final double ncb;
    private final double[] rgbD;
    private final double z;

    private ViewingConditions(double aw, double c, double fl, double fLRoot, double n, double nbb, double nc, double ncb, double[] rgbD, double z) {
        this.aw = aw;
        this.c = c;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.n = n;
        this.nbb = nbb;
        this.nc = nc;
        this.ncb = ncb;
        this.rgbD = rgbD;
        this.z = z;
    }

    /**
     * Conditions for a white point (XYZ), adapting luminance (cd/m²), background L*, surround
     * (0 dark, 1 dim, 2 average) and whether the illuminant is discounted.
     */
    public static ViewingConditions make(double[] whitePoint, double adaptingLuminance, double backgroundLstar, double surround, boolean discountingIlluminant) {
        double[][] m = Cam16.XYZ_TO_CAM16RGB;
        double[] rgbW = new double[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = whitePoint[0] * m[i][0] + whitePoint[1] * m[i][1] + whitePoint[2] * m[i][2];
        }
        double f = 0.8 + surround / 10.0;
        double c = f >= 0.9 ? 0.59 + (0.69 - 0.59) * (f - 0.9) * 10.0 : 0.525 + (0.59 - 0.525) * (f - 0.8) * 10.0;
        double d = discountingIlluminant ? 1.0
                : f * (1.0 - (1.0 / 3.6) * Math.exp((-adaptingLuminance - 42.0) / 92.0));
        d = Math.max(0.0, Math.min(1.0, d));
        double[] rgbD = new double[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * (100.0 / rgbW[i]) + 1.0 - d;
        }
        double k = 1.0 / (5.0 * adaptingLuminance + 1.0);
        double k4 = k * k * k * k;
        double k4F = 1.0 - k4;
        double fl = k4 * adaptingLuminance + 0.1 * k4F * k4F * Math.cbrt(5.0 * adaptingLuminance);
        double n = ColorUtils.yFromLstar(backgroundLstar) / whitePoint[1];
        double z = 1.48 + Math.sqrt(n);
        double nbb = 0.725 / Math.pow(n, 0.2);
        double[] rgbA = new double[3];
        for (int i = 0; i < 3; i++) {
            double af = Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0 * af / (af + 27.13);
        }
        double aw = (2.0 * rgbA[0] + rgbA[1] + 0.05 * rgbA[2]) * nbb;
        return new ViewingConditions(aw, c, fl, Math.pow(fl, 0.25), n, nbb, f, nbb, rgbD, z);
    }

    /** Achromatic response of the white point. */
    public double getAw() {
        return aw;
    }

    /** Surround exponent c. */
    public double getC() {
        return c;
    }

    /** Luminance adaptation factor F_L. */
    public double getFl() {
        return fl;
    }

    /** Fourth root of F_L. */
    public double getFlRoot() {
        return fLRoot;
    }

    /** Background to white luminance ratio n. */
    public double getN() {
        return n;
    }

    /** Background induction factor N_bb. */
    public double getNbb() {
        return nbb;
    }

    /** Chromatic induction factor N_c. */
    public double getNc() {
        return nc;
    }

    /** Chromatic induction factor N_cb. */
    public double getNcb() {
        return ncb;
    }

    /** Per-channel degree-of-adaptation factors. */
    public double[] getRgbD() {
        return rgbD;
    }

    /** Base exponent z. */
    public double getZ() {
        return z;
    }
}
