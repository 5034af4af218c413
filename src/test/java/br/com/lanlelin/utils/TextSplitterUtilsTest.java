/*
 * Checks how splitText cuts text into pieces no longer than the limit: first at line breaks, then
 * after the spaces between words, and a word longer than the limit into runs of exactly that many
 * characters.
 */
package br.com.lanlelin.utils;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class TextSplitterUtilsTest {

    @Test
    public void splitsAtLinesAndWordsAndCutsLongWordsByCharacters() {
        assertArrayEquals(new String[]{"corto"}, TextSplitterUtils.splitText("corto", 10));
        assertArrayEquals(new String[]{"uno dos", "tres ", "cuatro ", "cinco"},
                TextSplitterUtils.splitText("uno dos\ntres cuatro cinco", 10));
        // The 15-character word becomes three 5-character pieces, and the space before "c" goes
        // with "c", giving " c".
        assertArrayEquals(new String[]{"a ", "bbbbb", "bbbbb", "bbbbb", " c"},
                TextSplitterUtils.splitText("a bbbbbbbbbbbbbbb c", 5));
        assertArrayEquals(new String[]{"abcde", "fghij", "kl"}, TextSplitterUtils.splitText("abcdefghijkl", 5));
    }
}
