package com.teldeza.widget;

import android.app.Activity;

class TimerTickTask implements Runnable {
    final SeekArcTimer timer;

    TimerTickTask(SeekArcTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        int next;
        try {
            timer.running = true;
            do {
                // Ticks once per second. The loop ends when the next value would drop below 0.
                Thread.sleep(1000);
                if((next = timer.getProgress() - 1) < 0) {
                    break;
                }

                ((Activity) timer.getContext()).runOnUiThread(new TimerProgressTask(this, next));
            } while(true);

            // The flag is cleared on normal exit and on an interrupt, so later countdowns can start.
            timer.running = false;
        } catch(InterruptedException e) {
            timer.running = false;
            e.printStackTrace();
        }
    }
}
