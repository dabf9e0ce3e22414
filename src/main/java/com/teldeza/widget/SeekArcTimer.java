package com.teldeza.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Timer is used to indicate massage remains seconds.
 */
public class SeekArcTimer extends com.seekarc.widget.SeekArc {

    public SeekArcTimer(Context context) {
        this(context, null);
    }

    public SeekArcTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekArcTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set to the minimal progress level.
     */
    public void reset() {
        setProgress(0);
    }

    /**
     * Start countdown from specified seconds.
     *
     * @param seconds The start time of the timer.
     */
    public void startCountdown(int seconds) {
        // Ignores the call while a countdown is already running. The maximum is set to seconds, so
        // the arc starts full.
        if (!running) {
            setMax(seconds);
            setProgress(seconds);
            TimerTickTask task = new TimerTickTask(this);
            new Thread(task).start();
        }
    }

    public int getMin() {
        // Whole minutes of the remaining progress, so 125 gives 2.
        return (int) (getProgress() / 60.0);
    }

    public int getSec() {
        // Remaining seconds within the minute, so 125 gives 5.
        return getProgress() % 60;
    }


    /**
     * Written by the countdown thread and read on the caller's thread.
     */
    boolean running = false;

    @Override
    public void a(int progress, int fromUser, int centerDirection) {

    }
}
