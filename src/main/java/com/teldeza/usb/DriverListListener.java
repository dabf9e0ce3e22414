/*
 * Callback that receives the flat list of serial ports found by one device scan.
 */
package com.teldeza.usb;

import java.util.List;

public interface DriverListListener {
	void onDriversFound(List ports);
}
