package com.google.android.material.color.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HctTest {

    @Test
    public void readsHueChromaToneAndBuildsTheSameColourBack() {
        Hct red = Hct.b(0xFFFF0000);
        assertEquals(27.41, red.d(), 0.01);
        assertEquals(113.36, red.c(), 0.01);
        assertEquals(53.23, red.e(), 0.01);
        for (int argb : new int[]{0xFFFF0000, 0xFF336699, 0xFF00FF00, 0xFF808080}) {
            Hct hct = Hct.b(argb);
            assertEquals(argb, Hct.a(hct.d(), hct.c(), hct.e()).h());
        }
    }

    @Test
    public void reExpressesUnderOtherViewingConditions() {
        Hct blue = Hct.b(0xFF336699);
        assertEquals(0xFF336699, blue.f(ViewingConditions.k).h());
        // Its appearance under a dim surround on a dark background, measured under the default
        // conditions: about the same hue, less chroma, darker.
        ViewingConditions dim = ViewingConditions.a(new double[]{95.047, 100.0, 108.883}, 11.72, 20.0, 1.0, false);
        Hct seen = blue.f(dim);
        assertEquals(254.7, seen.d(), 0.1);
        assertEquals(30.1, seen.c(), 0.1);
        assertEquals(29.4, seen.e(), 0.1);
    }
}
