/*
 * Stand-in for the USB serial library's I/O listener (not the library's own code).
 */
package com.hoho.android.usbserial.a;

public interface c {

	/** Each non-empty read from the port. */
	void a(byte[] data);

	/** The runner stopped on an error. */
	void a(Exception e);
}
