/*
 * Delayed step of enableAfterDelay: run by postDelayed on the UI thread, it marks the state
 * connected, shows the lit image and enables the target view.
 */
package com.teldeza.widget;

import android.view.View;

import com.teldeza.R;

class EnableButtonTask implements Runnable {
    final DeviceConnectionState state;
    private final View target;

    EnableButtonTask(DeviceConnectionState state, View target) {
        this.state = state;
        this.target = target;
    }

    @Override
    public void run() {
        state.connected = true;
        state.setImageResource(R.drawable.img_device_connection_state_r);
        target.setEnabled(true);
    }
}
