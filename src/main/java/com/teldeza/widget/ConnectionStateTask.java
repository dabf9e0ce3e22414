/*
 * Runs on the UI thread to show the lit or the unlit connection image and keep the view's
 * connected flag in step with it. BlinkThread posts one of these every half cycle.
 */
package com.teldeza.widget;

import com.teldeza.R;

class ConnectionStateTask implements Runnable {
    private final boolean connected;
    final DeviceConnectionState state;

    ConnectionStateTask(DeviceConnectionState state, boolean connected) {
        this.state = state;
        this.connected = connected;
    }

    @Override
    public void run() {
        int stateImage;
        if(connected) {
            stateImage = R.drawable.img_device_connection_state_r;
            state.connected = true;
        } else {
            stateImage = R.drawable.img_device_connection_state;
            state.connected = false;
        }

        state.setImageResource(stateImage);
    }
}
