package com.teldeza.usb;

import java.util.List;

public abstract interface DriverListListener {
	/**
	 * Receives the flattened port list from the scan, on the UI thread.
	 */
	public abstract void onDriversFound(List ports);
}
