// Stand-in for Flashbar's FlashAnimBuilder (com.andrognito.flashbar.anim, not served here).
package com.andrognito.flashbar.anim;

public class FlashAnimBuilder {
    FlashAnimBuilder() {}

    /** Animates the whole bar. */
    public FlashAnimBarBuilder animateBar() {
        return new FlashAnimBarBuilder();
    }
}
