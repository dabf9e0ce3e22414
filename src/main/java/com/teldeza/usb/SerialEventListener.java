package com.teldeza.usb;

import android.hardware.usb.UsbDevice;

/**
 * Serial Device 이벤트를 받을 리스너 정의
 *
 */
public interface SerialEventListener {

	public abstract void onConnected();

	public abstract void onDeviceUnavailable(UsbDevice device);

	public abstract void onStatus(String info);

	/**
	 * Gets every frame read from the device, including the stop frame.
	 */
	public abstract void onDataReceived(byte[] data);
}
