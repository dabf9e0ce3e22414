/*
 * Stand-in for the USB serial library's port (not the library's own code): claims the serial
 * interface, sets the line coding with the CDC SET_LINE_CODING request and moves bytes over the
 * bulk endpoints.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

public class UsbSerialPort {

	private final UsbSerialDriver driver;
	private final UsbInterface usbInterface;
	private final UsbEndpoint readEndpoint;
	private final UsbEndpoint writeEndpoint;
	private UsbDeviceConnection connection;

	UsbSerialPort(UsbSerialDriver driver, UsbInterface usbInterface, UsbEndpoint readEndpoint,
			UsbEndpoint writeEndpoint) {
		this.driver = driver;
		this.usbInterface = usbInterface;
		this.readEndpoint = readEndpoint;
		this.writeEndpoint = writeEndpoint;
	}

	public UsbSerialDriver getDriver() {
		return driver;
	}

	public void open(UsbDeviceConnection connection) throws IOException {
		if (!connection.claimInterface(usbInterface, true)) {
			throw new IOException("Could not claim the serial interface");
		}
		this.connection = connection;
	}

	/**
	 * Stop bits 1, 3 (1.5) and 2 and parity 0 to 4 (none, odd, even, mark, space), as in CDC.
	 */
	public void setParameters(int baudRate, int dataBits, int stopBits, int parity)
			throws IOException {
		byte[] lineCoding = { (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16),
				(byte) (baudRate >> 24), (byte) (stopBits == 3 ? 1 : stopBits == 2 ? 2 : 0),
				(byte) parity, (byte) dataBits };
		// Sends the CDC request whatever the chip, where the library's drivers for other chips use
		// their own vendor requests.
		if (connection().controlTransfer(0x21, 0x20, 0, usbInterface.getId(), lineCoding,
				lineCoding.length, 5000) < 0) {
			throw new IOException("SET_LINE_CODING failed");
		}
	}

	public void close() throws IOException {
		if (connection != null) {
			connection.releaseInterface(usbInterface);
			connection.close();
			connection = null;
		}
	}

	/**
	 * Returns the number of bytes read, 0 when nothing came within the timeout.
	 */
	public int read(byte[] buffer, int timeoutMillis) throws IOException {
		return Math.max(0, connection().bulkTransfer(readEndpoint, buffer, buffer.length, timeoutMillis));
	}

	public void write(byte[] data, int timeoutMillis) throws IOException {
		if (connection().bulkTransfer(writeEndpoint, data, data.length, timeoutMillis) < data.length) {
			throw new IOException("Short write");
		}
	}

	private UsbDeviceConnection connection() throws IOException {
		UsbDeviceConnection current = connection;
		if (current == null) {
			throw new IOException("Port not open");
		}
		return current;
	}
}
