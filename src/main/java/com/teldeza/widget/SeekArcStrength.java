/*
 * SeekArc that adds one-step increment and decrement, clamped to 0 and getMax, plus a reset to 0.
 * Its override of a passes only the third argument to setThumbLevel.
 */
package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SeekArc used to set massage strength level.
 */
public class SeekArcStrength extends com.seekarc.widget.SeekArc {

    public SeekArcStrength(Context context) {
        this(context, null);
    }

    public SeekArcStrength(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArcStrength(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Decrement the progress value.
     */
    public void decrement() {
        int next = getProgress() - 1;
        // Example: at 0, the next value is -1, which is clamped to 0.
        setProgress(next < 0 ? 0 : next);
    }

    /**
     * Increment the progress value.
     */
    public void increment() {
        int current = getProgress();
        int max = getMax();
        int next = current + 1;
        // Example: with max 10, progress 10 stays 10 and progress 9 becomes 10.
        setProgress(next <= max ? next : max);
    }

    /**
     * Set to the minimal progress level.
     */
    public void reset() {
        setProgress(0);
    }

    @Override
    public void a(int progress, int fromUser, int centerDirection) {
        setThumbLevel(centerDirection);
    }
}
