/*
 * Posted to the UI thread by TimerTickTask each second, it sets the timer's progress to the next
 * value that was computed on the timer thread.
 */
package com.teldeza.widget;

class TimerProgressTask implements Runnable {
    final TimerTickTask task;
    private final int progress;

    TimerProgressTask(TimerTickTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        task.timer.setProgress(progress);
    }
}
