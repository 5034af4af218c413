// Stand-in for material's color.utilities.ColorUtils (newer than the served material 1.2.1): the
// sRGB transfer function and CIELAB L* helpers that Cam16, Hct and HctSolver call, from the sRGB
// and CIE formulas (D65, channels and Y on a 0..100 scale).
package com.google.android.material.color.utilities;

public final class ColorUtils {
    static final double[][] XYZ_TO_SRGB = {
        {3.241377479238869, -1.537665240285185, -0.49885366846268064},
        {-0.9691452513005322, 1.8758853451067872, 0.04156585616912064},
        {0.05562093689691307, -0.2039552456474213, 1.0571799111220337}
    };

    private ColorUtils() {
    }

    /** Linear value (0..100) of an sRGB component 0..255. */
    public static double linearized(int component) {
        double c = component / 255.0;
        return (c <= 0.040449936 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4)) * 100.0;
    }

    /** L* of an ARGB colour. */
    public static double lstarFromArgb(int argb) {
        double y = 0.2126 * linearized((argb >> 16) & 0xff) + 0.7152 * linearized((argb >> 8) & 0xff) + 0.0722 * linearized(argb & 0xff);
        return lstarFromY(y);
    }

    /** L* of a relative luminance Y (0..100). */
    public static double lstarFromY(double y) {
        double t = y / 100.0;
        return t <= 216.0 / 24389.0 ? t * 24389.0 / 27.0 : 116.0 * Math.cbrt(t) - 16.0;
    }

    /** Relative luminance Y (0..100) of an L*. */
    public static double yFromLstar(double lstar) {
        double ft = (lstar + 16.0) / 116.0;
        double cube = ft * ft * ft;
        return 100.0 * (cube > 216.0 / 24389.0 ? cube : lstar * 27.0 / 24389.0);
    }

    /** sRGB component 0..255 of a linear value 0..100, clamped. */
    public static int delinearized(double linear) {
        double c = linear / 100.0;
        double s = c <= 0.0031308 ? c * 12.92 : 1.055 * Math.pow(c, 1.0 / 2.4) - 0.055;
        return Math.max(0, Math.min(255, (int) Math.round(s * 255.0)));
    }

    /** Opaque ARGB of linear R, G, B values (0..100). */
    public static int argbFromLinrgb(double r, double g, double b) {
        return 0xff000000 | (delinearized(r) << 16) | (delinearized(g) << 8) | delinearized(b);
    }

    /** Opaque grey ARGB of an L*. */
    public static int argbFromLstar(double lstar) {
        double y = yFromLstar(lstar);
        return argbFromLinrgb(y, y, y);
    }
}
