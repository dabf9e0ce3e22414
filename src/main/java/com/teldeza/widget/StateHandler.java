/*
 * Handler through which DeviceConnectionState stops its BlinkThread: message 0 calls stopBlinking,
 * and any other message code is ignored.
 */
package com.teldeza.widget;

import android.os.Handler;
import android.os.Message;

class StateHandler extends Handler {
    final DeviceConnectionState state;

    StateHandler(DeviceConnectionState state) {
        this.state = state;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch(message.what) {
            case 0: {
                // The null check lets message 0 arrive safely even when no blink thread is set.
                if(state.blinkThread != null) {
                    state.blinkThread.stopBlinking();
                }
                break;
            }
        }
    }
}
