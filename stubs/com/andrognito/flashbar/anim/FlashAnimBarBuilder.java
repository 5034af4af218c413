// Stand-in for Flashbar's FlashAnimBarBuilder (com.andrognito.flashbar.anim, not served here): it
// keeps the duration asked for; the Snackbar that shows the bar uses its own animation.
package com.andrognito.flashbar.anim;

public class FlashAnimBarBuilder {
    private long duration;

    FlashAnimBarBuilder() {}

    /** Duration in milliseconds. */
    public FlashAnimBarBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /** Finishes the animation. */
    public FlashAnimBarBuilder j() {
        return this;
    }
}
