/*
 * Stand-in for the USB serial library's I/O runner (not the library's own code): reads the port in
 * a loop, hands each non-empty read to the listener, and writes frames to the port.
 */
package com.hoho.android.usbserial.a;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.Arrays;

public class b implements Runnable {

	private final UsbSerialPort port;
	private final c listener;
	private volatile boolean running = true;

	public b(UsbSerialPort port, c listener) {
		this.port = port;
		this.listener = listener;
	}

	@Override
	public void run() {
		byte[] buffer = new byte[4096];
		try {
			while (running) {
				int length = port.read(buffer, 200);
				if (length > 0 && running) {
					listener.a(Arrays.copyOf(buffer, length));
				}
			}
		} catch (IOException e) {
			if (running) {
				listener.a(e);
			}
		}
	}

	/** Writes one frame to the port; a failed write stops the runner. */
	public void a(byte[] data) {
		try {
			port.write(data, 1000);
		} catch (IOException e) {
			if (running) {
				running = false;
				listener.a(e);
			}
		}
	}

	/** Stops the read loop. */
	public void b() {
		running = false;
	}
}
