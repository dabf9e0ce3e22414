/*
 * Carries one received byte array onto the UI thread, where run passes it to the listener's
 * controller through dispatchData.
 */
package com.teldeza.usb;

class SerialDataTask implements Runnable {
    final SerialListener listener;
    private final byte[] data;

    SerialDataTask(SerialListener listener, byte[] data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        listener.host.dispatchData(data);
    }
}
