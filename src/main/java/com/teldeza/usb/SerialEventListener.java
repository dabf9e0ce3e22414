package com.teldeza.usb;

import android.hardware.usb.UsbDevice;

/**
 * Serial Device 이벤트를 받을 리스너 정의
 *
 */
public interface SerialEventListener {

	void onConnected();

	void onDeviceUnavailable(UsbDevice device);

	void onStatus(String info);

	/**
	 * Gets every frame read from the device, including the stop frame.
	 */
	void onDataReceived(byte[] data);
}
