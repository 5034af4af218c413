// Stand-in for material's color.utilities.MaterialDynamicColors (newer than the served material
// 1.2.1): the helpers that the project's lambda classes (A0, B0, ..., b1, c) call. With no scheme
// engine behind it, each helper answers the middle tone, 50.
package com.google.android.material.color.utilities;

/**
 * Neither argument is read, so even a null scheme gives the same boxed 50.0, where a real scheme
 * engine would derive each tone from the scheme.
 */
public final class MaterialDynamicColors {
    private static final Double MIDDLE_TONE = 50.0;

    public static Object s0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object P(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object h(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object M0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object S0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object v(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object N(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object q(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object L0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object t(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object b0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object U(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object r0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public static Object x0(MaterialDynamicColors colors, DynamicScheme scheme) {
        return MIDDLE_TONE;
    }

    public Object h1(DynamicScheme scheme) {
        return MIDDLE_TONE;
    }
}
