/*
 * Background loop used by DeviceConnectionState: each half cycle checks the volatile running flag,
 * then asks the view to post an image change to the UI thread.
 */
package com.teldeza.widget;

// Alternates the connection state image every 500 ms while running.
class BlinkThread extends Thread {

    private volatile boolean running = true;
    DeviceConnectionState state;

    public void stopBlinking() {
        running = false;
    }

    @Override
    public void run() {
        while(running) {
            try {
                // Rechecking before each half lets a stop take effect after at most one 500 ms
                // sleep instead of a full cycle.
                if(running) {
                    state.setStateImage(true);
                    Thread.sleep(500);
                } else {
                    break;
                }

                if(running){
                    state.setStateImage(false);
                    Thread.sleep(500);
                } else {
                    break;
                }
            } catch(InterruptedException e) {
                // An interrupt only prints the trace; the loop carries on while running stays
                // true.
                e.printStackTrace();
            }
        }
    }
}
