/*
 * Checks Hct from the Material colour utilities. ARGB is turned into hue, chroma and tone, and
 * rebuilding from those values gives back the same integer for four colours. Re-expressing a
 * colour under the default viewing conditions returns it unchanged, while a dim, dark set of
 * conditions keeps the hue and lowers chroma and tone.
 */
package com.google.android.material.color.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HctTest {

    @Test
    public void readsHueChromaToneAndBuildsTheSameColourBack() {
        Hct red = Hct.fromInt(0xFFFF0000);
        assertEquals(27.41, red.getHue(), 0.01);
        assertEquals(113.36, red.getChroma(), 0.01);
        assertEquals(53.23, red.getTone(), 0.01);
        // Comparing integers exactly means the round trip loses nothing, down to the last bit of
        // each channel, for these colours.
        for (int argb : new int[]{0xFFFF0000, 0xFF336699, 0xFF00FF00, 0xFF808080}) {
            Hct hct = Hct.fromInt(argb);
            assertEquals(argb, Hct.from(hct.getHue(), hct.getChroma(), hct.getTone()).toInt());
        }
    }

    @Test
    public void reExpressesUnderOtherViewingConditions() {
        Hct blue = Hct.fromInt(0xFF336699);
        // Under the default conditions the re-expressed colour is the same integer.
        assertEquals(0xFF336699, blue.inViewingConditions(ViewingConditions.DEFAULT).toInt());
        // Its appearance under a dim surround on a dark background, measured under the default
        // conditions: about the same hue, less chroma, darker.
        ViewingConditions dim = ViewingConditions.make(new double[]{95.047, 100.0, 108.883}, 11.72, 20.0, 1.0, false);
        Hct seen = blue.inViewingConditions(dim);
        // The hue stays at about the original blue's hue, while chroma and tone fall.
        assertEquals(254.7, seen.getHue(), 0.1);
        assertEquals(30.1, seen.getChroma(), 0.1);
        assertEquals(29.4, seen.getTone(), 0.1);
    }
}
