/*
 * Reacts to the system broadcast for a detached USB device by calling resetMassage on the
 * MainActivity given at construction; any other action does nothing.
 */
package com.teldeza.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

/**
 * Resets the main screen when the pad is unplugged.
 */
class UsbDetachReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    UsbDetachReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Comparing from the constant side means a null action is ignored instead of throwing.
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            mainActivity.resetMassage();
        }
    }
}
