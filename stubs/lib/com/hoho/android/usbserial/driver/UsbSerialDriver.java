/*
 * Stand-in for the USB serial library's driver (not the library's own code): one attached device
 * and its one serial port.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Collections;
import java.util.List;

public class UsbSerialDriver {

	private final UsbDevice device;
	private final UsbSerialPort port;

	UsbSerialDriver(UsbDevice device, UsbInterface usbInterface, UsbEndpoint in, UsbEndpoint out) {
		this.device = device;
		this.port = new UsbSerialPort(this, usbInterface, in, out);
	}

	public UsbDevice getDevice() {
		return device;
	}

	/**
	 * Always one port here, unlike library drivers for multi-port chips.
	 */
	public List<UsbSerialPort> getPorts() {
		return Collections.singletonList(port);
	}
}
