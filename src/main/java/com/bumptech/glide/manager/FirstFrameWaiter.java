/*
 * Waits for the first frame drawn by any tracked activity's window, then calls
 * HardwareConfigState.getInstance().unblockHardwareBitmaps() once and stops watching. Each activity
 * gets one draw listener on its decor view. Whichever listener fires first sets the done flag, removes itself and empties the
 * weakly held set.
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@RequiresApi
final class FirstFrameWaiter implements FrameWaiter {
    /**
     * Set once a first frame is seen; volatile because the Runnable writes it and later calls to
     * registerSelf read it.
     */
    volatile boolean isFirstFrameSet;
    final Set pendingActivities = Collections.newSetFromMap(new WeakHashMap());

    FirstFrameWaiter() {
    }

    @Override
    public void registerSelf(Activity activity) {
        // Skips all work after the first frame, and when the activity is already in the set, so
        // each activity gets at most one listener.
        if (!isFirstFrameSet && pendingActivities.add(activity)) {
            final View decorView = activity.getWindow().getDecorView();
            // One-slot array lets the listener refer to itself for removal.
            final ViewTreeObserver.OnDrawListener[] waiter = new ViewTreeObserver.OnDrawListener[1];
            waiter[0] = new ViewTreeObserver.OnDrawListener() {

                @Override
                public void onDraw() {
                    // Removing an OnDrawListener inside onDraw throws IllegalStateException, so
                    // that work goes through Util.postOnUiThread instead.
                    Util.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HardwareConfigState.getInstance().unblockHardwareBitmaps();
                            FirstFrameWaiter.this.isFirstFrameSet = true;
                            FirstFrameWaiter.removeListener(decorView, waiter[0]);
                            FirstFrameWaiter.this.pendingActivities.clear();
                        }
                    });
                }
            };
            decorView.getViewTreeObserver().addOnDrawListener(waiter[0]);
        }
    }

    static void removeListener(View view, ViewTreeObserver.OnDrawListener waiter) {
        view.getViewTreeObserver().removeOnDrawListener(waiter);
    }
}
