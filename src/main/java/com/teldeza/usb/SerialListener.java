/*
 * Receives byte arrays through a(byte[]) and marks the controller connected when an array equals
 * the header or start frame. It then posts every array, matched or not, to the UI thread as a
 * SerialDataTask. The exception variant only logs.
 */
package com.teldeza.usb;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

class SerialListener implements com.hoho.android.usbserial.a.c {
    final SerialController host;

    SerialListener(SerialController controller) {
        host = controller;
    }

    @Override
    public void a(Exception e) {
        Log.d(SerialController.tag, "Runner stopped.");
    }

    @Override
    public void a(byte[] data) {
        // Arrays.equals needs a whole-array match, so a chunk that only contains one of the frames
        // leaves connected unchanged.
        if(Arrays.equals(data, SerialCommands.headerFrame) || Arrays.equals(data, SerialCommands.startFrame)) {
            host.connected = true;
        }
        ((Activity)host.context).runOnUiThread(new SerialDataTask(this, data));
    }
}
