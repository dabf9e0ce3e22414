/*
 * Starts and stops periodic USB serial scans. startPolling posts message 101 at once, PollHandler
 * rescans and re-posts it every five seconds, and stopPolling removes any pending one.
 */
package com.teldeza.usb;

import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import com.teldeza.ui.LogHelper;

/**
 * 
 * 주기적 Serial Port 스캔 후 드라이버 리스트 갱신
 * 
 */
public class UsbSerialConnection extends LogHelper {

	Context context;
	UsbManager usbManager;
	final Handler pollHandler = new PollHandler(this);

	public UsbSerialConnection(Context context, UsbManager usbManager) {
		this.context = context;
		this.usbManager = usbManager;
	}

	final void scanDevices() {
		// Each scan uses a new AsyncTask, since an AsyncTask can be executed only once.
		new DeviceScanTask(this).execute(new Void[] { null });
	}

	public void startPolling() {
		pollHandler.sendEmptyMessage(101);
	}

	public void stopPolling() {
		pollHandler.removeMessages(101);
	}
}
