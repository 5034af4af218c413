// Stand-in for Flashbar's FlashAnim (com.andrognito.flashbar.anim, not served here): the entry
// point of the animation builders; the Snackbar that shows the bar keeps its own animation.
package com.andrognito.flashbar.anim;

import android.content.Context;

public final class FlashAnim {
    private FlashAnim() {}

    /** Starts an animation builder. */
    public static FlashAnimBuilder with(Context context) {
        return new FlashAnimBuilder();
    }
}
