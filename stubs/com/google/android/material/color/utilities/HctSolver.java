// Stand-in for material's color.utilities.HctSolver (newer than the served material 1.2.1): finds
// the ARGB of a hue, chroma and tone by running the CAM16 model backwards (as
// Cam16.xyzInViewingConditions does) under ViewingConditions.DEFAULT, lowering the chroma by
// bisection until the colour fits in sRGB.
package com.google.android.material.color.utilities;

public final class HctSolver {
    private static final double[][] XYZ_TO_LINRGB = {
        {3.241377479238869, -1.537665240285185, -0.49885366846268064},
        {-0.9691452513005322, 1.8758853451067872, 0.04156585616912064},
        {0.05562093689691307, -0.2039552456474213, 1.0571799111220337}
    };

    private HctSolver() {
    }

    /** ARGB with the given hue and tone and the chroma nearest the given one that sRGB holds. */
    public static int solveToInt(double hue, double chroma, double tone) {
        if (chroma < 0.0001 || tone < 0.0001 || tone > 99.9999) {
            return ColorUtils.argbFromLstar(tone);
        }
        double h = ((hue % 360.0) + 360.0) % 360.0;
        double y = ColorUtils.yFromLstar(tone);
        double[] rgb = linrgb(h, chroma, y);
        if (rgb == null) {
            double low = 0.0;
            double high = chroma;
            rgb = new double[]{y, y, y};
            for (int i = 0; i < 30; i++) {
                double mid = (low + high) / 2.0;
                double[] found = linrgb(h, mid, y);
                if (found != null) {
                    low = mid;
                    rgb = found;
                } else {
                    high = mid;
                }
            }
        }
        return ColorUtils.argbFromLinrgb(rgb[0], rgb[1], rgb[2]);
    }

    /** Linear RGB (0..100) of hue and chroma at the J whose XYZ has luminance y, or null if outside sRGB. */
    private static double[] linrgb(double hue, double chroma, double y) {
        double low = 0.0;
        double high = 150.0;
        double[] xyz = null;
        for (int i = 0; i < 60; i++) {
            double mid = (low + high) / 2.0;
            xyz = xyz(hue, chroma, mid);
            if (xyz[1] > y) {
                high = mid;
            } else {
                low = mid;
            }
        }
        if (!(Math.abs(xyz[1] - y) <= 0.0001 * Math.max(1.0, y))) {
            return null;
        }
        double[] rgb = new double[3];
        for (int i = 0; i < 3; i++) {
            rgb[i] = XYZ_TO_LINRGB[i][0] * xyz[0] + XYZ_TO_LINRGB[i][1] * xyz[1] + XYZ_TO_LINRGB[i][2] * xyz[2];
            if (!(rgb[i] >= -0.0001 && rgb[i] <= 100.0001)) {
                return null;
            }
        }
        return rgb;
    }

    /** XYZ of hue, chroma and J under ViewingConditions.DEFAULT; a cone response beyond 400 in size counts as unbounded. */
    private static double[] xyz(double hue, double chroma, double j) {
        ViewingConditions vc = ViewingConditions.DEFAULT;
        double alpha = chroma / Math.sqrt(j / 100.0);
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, vc.getN()), 0.73), 1.0 / 0.9);
        double hRad = Math.toRadians(hue);
        double eHue = 0.25 * (Math.cos(hRad + 2.0) + 3.8);
        double ac = vc.getAw() * Math.pow(j / 100.0, 1.0 / vc.getC() / vc.getZ());
        double p1 = 50000.0 / 13.0 * eHue * vc.getNc() * vc.getNcb();
        double p2 = ac / vc.getNbb();
        double hSin = Math.sin(hRad);
        double hCos = Math.cos(hRad);
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * hCos + 108.0 * t * hSin);
        double a = gamma * hCos;
        double b = gamma * hSin;
        double[] responses = {
            (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0,
            (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0,
            (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0
        };
        double[] cones = new double[3];
        for (int i = 0; i < 3; i++) {
            double r = responses[i];
            double size = Math.abs(r) >= 400.0 ? Double.POSITIVE_INFINITY
                    : 100.0 / vc.getFl() * Math.pow(27.13 * Math.abs(r) / (400.0 - Math.abs(r)), 1.0 / 0.42);
            cones[i] = Math.signum(r) * size / vc.getRgbD()[i];
        }
        double[][] m = Cam16.CAM16RGB_TO_XYZ;
        double[] xyz = new double[3];
        for (int i = 0; i < 3; i++) {
            xyz[i] = m[i][0] * cones[0] + m[i][1] * cones[1] + m[i][2] * cones[2];
        }
        return xyz;
    }
}
