/*
 * Converts an ARGB colour into CAM16 appearance values under given viewing conditions, and turns
 * hue, chroma and J back into XYZ. The values are hue, chroma, lightness J, brightness,
 * colourfulness, saturation and the J*, a*, b* uniform coordinates. fromIntInViewingConditions
 * splits the channels, forms XYZ and hands it to fromXyzInViewingConditions, which runs the forward
 * model. xyzInViewingConditions runs the same steps in reverse from the stored hue, chroma and J.
 * Values read from ViewingConditions are only read.
 */
package com.google.android.material.color.utilities;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class Cam16 {
    /**
     * Fields do not follow the constructor order: chroma comes before hue.
     */
    private final double chroma;
    private final double hue;
    private final double j;
    private final double q;
    private final double m;
    private final double s;
    private final double jstar;
    private final double astar;
    private final double bstar;

    private final double[] tempArray = {0.0, 0.0, 0.0};

    /**
     * Matrix applied in fromXyzInViewingConditions to turn XYZ into cone responses; CAM16RGB_TO_XYZ
     * below is used in xyzInViewingConditions for the reverse step.
     */
    static final double[][] XYZ_TO_CAM16RGB = {
        {0.401288, 0.650173, -0.051461},
        {-0.250268, 1.204414, 0.045854},
        {-0.002079, 0.048952, 0.953127}
    };

    static final double[][] CAM16RGB_TO_XYZ = {
        {1.8620678, -1.0112547, 0.14918678},
        {0.38752654, 0.62144744, -0.00897398},
        {-0.0158415, -0.03412294, 1.0499644}
    };

    private Cam16(double hue, double chroma, double lightness, double brightness, double colorfulness, double saturation, double jStar, double aStar, double bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.j = lightness;
        this.q = brightness;
        this.m = colorfulness;
        this.s = saturation;
        this.jstar = jStar;
        this.astar = aStar;
        this.bstar = bStar;
    }

    /**
     * Uses the ViewingConditions.DEFAULT instance as the conditions.
     */
    public static Cam16 fromInt(int argb) {
        return fromIntInViewingConditions(argb, ViewingConditions.DEFAULT);
    }

    static Cam16 fromIntInViewingConditions(int argb, ViewingConditions viewingConditions) {
        // Masking then shifting yields each channel as 0 to 255; for 0xFF336699 that is 51, 102
        // and 153. The y row weights add up to 1.0, so equal values L from ColorUtils.linearized on
        // all three channels give y = L.
        double redL = ColorUtils.linearized((argb & 0xff0000) >> 16);
        double greenL = ColorUtils.linearized((argb & 0xff00) >> 8);
        double blueL = ColorUtils.linearized(argb & 0xff);
        double x = redL * 0.41233895d + 0.35762064d * greenL + 0.18051042d * blueL;
        double y = redL * 0.2126d + 0.7152d * greenL + blueL * 0.0722d;
        double z = redL * 0.01932141d + 0.11916382d * greenL + blueL * 0.95034478d;
        return fromXyzInViewingConditions(x, y, z, viewingConditions);
    }

    static Cam16 fromXyzInViewingConditions(double x, double y, double z, ViewingConditions viewingConditions) {
        double[][] matrix = XYZ_TO_CAM16RGB;

        double rT = x * matrix[0][0] + y * matrix[0][1] + z * matrix[0][2];
        double gT = x * matrix[1][0] + y * matrix[1][1] + z * matrix[1][2];
        double bT = x * matrix[2][0] + y * matrix[2][1] + z * matrix[2][2];

        double rD = viewingConditions.getRgbD()[0] * rT;
        double gD = viewingConditions.getRgbD()[1] * gT;
        double bD = viewingConditions.getRgbD()[2] * bT;

        // Math.pow of a negative base with exponent 0.42 is NaN, so only the magnitude is
        // compressed here and the sign is restored below.
        double rAF = Math.pow(viewingConditions.getFl() * Math.abs(rD) / 100.0, 0.42);
        double gAF = Math.pow(viewingConditions.getFl()* Math.abs(gD) / 100.0, 0.42);
        double bAF = Math.pow(viewingConditions.getFl() * Math.abs(bD) / 100.0, 0.42);

        // rAF / (rAF + 27.13) is always below 1, so each response stays within (-400, 400);
        // xyzInViewingConditions divides by 400 minus this magnitude.
        double rA = Math.signum(rD) * 400 * rAF / (rAF + 27.13);
        double gA = Math.signum(gD) * 400 * gAF / (gAF + 27.13);
        double bA = Math.signum(bD) * 400 * bAF / (bAF + 27.13);

        double a = (11.0 * rA + -12.0 * gA + bA) / 11.0;
        double b = (rA + gA - 2.0 * bA) / 9.0;

        double u = (20.0 * rA + 20.0 * gA + 21.0 * bA) / 20.0;
        double p2 = (40.0 * rA + 20.0 * gA + bA) / 20.0;
        double atanDegrees = Math.toDegrees(Math.atan2(b, a));
        // atan2 returns -180 to 180 degrees, so negatives are shifted up by 360 (-30 becomes 330),
        // keeping the stored hue in [0, 360).
        double atanDegreesFinite = (atanDegrees < 0.0) ? (atanDegrees + 360.0) : ((atanDegrees >= 360.0) ? (atanDegrees - 360.0) : atanDegrees);
        double atanRadians = Math.toRadians(atanDegreesFinite);
        double ac = p2 * viewingConditions.getNbb() / viewingConditions.getAw();
        double j = 100.0 * Math.pow(ac, viewingConditions.getC() * viewingConditions.getZ());
        double q = 4.0 / viewingConditions.getC() * Math.sqrt(j / 100.0) * (viewingConditions.getAw() + 4.0) * viewingConditions.getFlRoot();
        // Hues below 20.14 are raised by 360 (10 becomes 370) only for the eccentricity cosine;
        // the stored hue stays atanDegreesFinite.
        double hueP = (atanDegreesFinite < 20.14) ? (360.0 + atanDegreesFinite) : atanDegreesFinite;
        double eHue = 0.25 * (Math.cos(Math.toRadians(hueP) + 2.0) + 3.8);
        // 3846.153846153846 equals 50000 / 13.
        double p1 = 3846.153846153846 * eHue * viewingConditions.getNc() * viewingConditions.getNcb();
        double t = p1 * Math.hypot(a, b) / (u + 0.305);
        double alpha = Math.pow(t, 0.9) * Math.pow((1.64 - Math.pow(0.29, viewingConditions.getN())), 0.73);
        double c = alpha * Math.sqrt(j / 100.0);
        double m = c * viewingConditions.getFlRoot();
        double sCam16 = 50.0 * Math.sqrt(alpha * viewingConditions.getC() / (viewingConditions.getAw() + 4.0));
        double un = 0.0228 * m;
        // 43.859649122807014 equals 1 / 0.0228, so mPrime is log1p(0.0228 · M) / 0.0228.
        double mPrime = 43.859649122807014 * Math.log1p(un);
        double aStarPrime = mPrime * Math.cos(atanRadians);
        double bStarPrime = mPrime * Math.sin(atanRadians);

        // J* is 1.7 · J / (1 + 0.007 · J); at J = 100 that gives 170 / 1.7 = 100.
        double jStarPrime = (1.7000000000000002 * j) / (1.0 + 0.007 * j);

        return new Cam16(atanDegreesFinite, c, j, q, m, sCam16, jStarPrime, aStarPrime, bStarPrime);
    }

    public double getChroma() {
        return this.chroma;
    }

    public double getHue() {
        return this.hue;
    }

    public double getJ() {
        return this.j;
    }

    /**
     * Inverts fromXyzInViewingConditions using only the stored hue, chroma and J. It writes into xyz
     * when one is given, which then needs at least three slots, and otherwise returns a new array.
     */
    double[] xyzInViewingConditions(ViewingConditions viewingConditions, double[] xyz) {
        // Zero chroma or zero J gives alpha 0 instead of dividing by sqrt(0), so such colours come
        // out with a = b = 0.
        double alpha = (getChroma() == 0.0 || getJ() == 0.0) ? 0.0 : getChroma() / Math.sqrt(getJ() / 100.0);
        // The exponent 1.1111111111111112 is 1 / 0.9, undoing pow(t, 0.9) from fromXyzInViewingConditions.
        double t = Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.getN()), 0.73), 1.1111111111111112);
        double hRad = Math.toRadians(getHue());
        double eHue = 0.25 * (Math.cos(hRad + 2.0) + 3.8);
        // Undoes j = 100 · ac^(c · z) from fromXyzInViewingConditions by raising J / 100 to 1 / (c · z).
        double ac = viewingConditions.getAw() * Math.pow(getJ() / 100.0, 1.0 / viewingConditions.getC() / viewingConditions.getZ());
        double p1 = 3846.153846153846 * eHue * viewingConditions.getNc() * viewingConditions.getNcb();
        double p2 = ac / viewingConditions.getNbb();
        double hSin = Math.sin(hRad);
        double hCos = Math.cos(hRad);
        
        double gamma = 23.0 * (p2 + 0.305) * t / (23.0 * p1 + 11.0 * t * hCos + 108.0 * t * hSin);
        
        double a = gamma * hCos;
        double b = gamma * hSin;
        
        double rA = (451.0 * a + 460.0 * p2 + 288.0 * b) / 1403.0;
        double gA = (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0;
        double bA = (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0;
        
        // The clamp at 0 keeps a response at or past 400 in magnitude, where the denominator is
        // zero or negative, from giving a negative or infinite base; the 1 / 0.42 exponent then
        // undoes the forward compression.
        double rCBase = Math.max(0.0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
        double rC = Math.signum(rA) * (100.0 / viewingConditions.getFl()) * Math.pow(rCBase, 1.0 / 0.42);
        
        double gCBase = Math.max(0.0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
        double gC = Math.signum(gA) * (100.0 / viewingConditions.getFl()) * Math.pow(gCBase, 1.0 / 0.42);
        
        double bCBase = Math.max(0.0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
        double bC = Math.signum(bA) * (100.0 / viewingConditions.getFl()) * Math.pow(bCBase, 1.0 / 0.42);
        
        // Divides out the per-channel factors that fromXyzInViewingConditions multiplied in.
        double rF = rC / viewingConditions.getRgbD()[0];
        double gF = gC / viewingConditions.getRgbD()[1];
        double bF = bC / viewingConditions.getRgbD()[2];
        
        double[][] matrix = CAM16RGB_TO_XYZ;
        double x = rF * matrix[0][0] + gF * matrix[0][1] + bF * matrix[0][2];
        double y = rF * matrix[1][0] + gF * matrix[1][1] + bF * matrix[1][2];
        double z = rF * matrix[2][0] + gF * matrix[2][1] + bF * matrix[2][2];

        if (xyz != null) {
            xyz[0] = x;
            xyz[1] = y;
            xyz[2] = z;
            return xyz;
        }
        return new double[]{x, y, z};
    }
}
