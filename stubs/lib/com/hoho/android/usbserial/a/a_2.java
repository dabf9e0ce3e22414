/*
 * Stand-in for the USB serial library's hex helper (not the library's own code).
 */
package com.hoho.android.usbserial.a;

public class a_2 {

	/** The bytes as upper-case hex pairs separated by spaces. */
	public static String a(byte[] data) {
		StringBuilder text = new StringBuilder();
		for (byte value : data) {
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(String.format("%02X", value & 0xFF));
		}
		return text.toString();
	}
}
