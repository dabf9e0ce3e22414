/*
 * Writes debug log lines under one static tag shared by all instances.
 */
package com.teldeza.ui;

import android.util.Log;

public class LogHelper {

	static public String tag;
	
	protected void log(String message) {
		Log.d(tag, message);
	}
}
