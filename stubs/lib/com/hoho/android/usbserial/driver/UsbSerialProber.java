/*
 * Stand-in for the USB serial library's prober (not the library's own code): written from this
 * app's callers. Finds every attached device that has an interface with a bulk IN and a bulk OUT
 * endpoint and gives one driver for each.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {

	public static UsbSerialProber getDefaultProber() {
		return new UsbSerialProber();
	}

	/**
	 * Accepts any device with bulk endpoints, unlike the library's default prober, which matches a
	 * table of known vendor and product IDs.
	 */
	public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
		List<UsbSerialDriver> drivers = new ArrayList<UsbSerialDriver>();
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			for (int i = 0; i < device.getInterfaceCount(); i++) {
				UsbInterface usbInterface = device.getInterface(i);
				UsbEndpoint in = null;
				UsbEndpoint out = null;
				for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
					UsbEndpoint endpoint = usbInterface.getEndpoint(e);
					if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
						continue;
					}
					if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
						in = endpoint;
					} else {
						out = endpoint;
					}
				}
				if (in != null && out != null) {
					drivers.add(new UsbSerialDriver(device, usbInterface, in, out));
					break;
				}
			}
		}
		return drivers;
	}
}
